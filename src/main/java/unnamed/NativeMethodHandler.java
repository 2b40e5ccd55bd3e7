/*
 * Routes channel calls to an audio handler when kind is 0 and to a notifications handler
 * otherwise, with almost all state living on the MainActivity. Calls that wait on the user, such
 * as a permission prompt or the file picker, park their PendingResult in an activity field and
 * return unanswered, leaving that field to carry the answer later. playAudio is answered from
 * MediaPlayer listeners. The SharedPreferences file tj_push, key active, written by setPushActive,
 * decides whether showNotification displays anything while the app is in the background.
 */
package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Build;

import com.google.firebase.messaging.FirebaseMessaging;
import com.pelvovel.app.MainActivity;
import com.pelvovel.app.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * Roteia as chamadas dos canais nativos de audio e de notificacoes.
 */
public final class NativeMethodHandler implements ChannelCallHandler {

    /** 0 = audio; qualquer outro valor = notificacoes. */
    public final int kind;

    public final MainActivity activity;

    public NativeMethodHandler(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void handleCall(MethodCall call, PendingResult result) {
        switch (kind) {
            case 0:
                handleAudio(call, result);
                break;
            default:
                handlePush(call, result);
                break;
        }
    }

    /**
     * Implementa o canal de audio.
     *
     * <p>Metodos:
     *
     * <ul>
     *   <li>{@code startAudioRecord}: solicita RECORD_AUDIO se necessario e inicia a
     *       gravacao.
     *   <li>{@code stopAudioRecord} / {@code cancelAudioRecord}: encerra ou descarta a
     *       gravacao.
     *   <li>{@code playAudio} ({@code url}): toca o audio via MediaPlayer. Chamar com a
     *       mesma URL enquanto toca para a reproducao; uma URL diferente troca a faixa.
     *   <li>{@code stopAudio}: libera o MediaPlayer.
     *   <li>{@code playIntro} / {@code stopIntro} ({@code fade}): musica de apresentacao.
     *   <li>{@code pickAudioFile}: abre o seletor de arquivos de audio.
     * </ul>
     */
    private void handleAudio(MethodCall call, PendingResult result) {
        switch (call.method) {
            case "startAudioRecord":
                // Without RECORD_AUDIO the result is kept in permissionCallback and the request
                // uses PERM_REQ; this call returns unanswered and recording is not started here.
                if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO)
                        != PackageManager.PERMISSION_GRANTED) {
                    activity.permissionCallback = result;
                    ActivityCompat.requestPermissions(
                            activity,
                            new String[] {Manifest.permission.RECORD_AUDIO},
                            activity.PERM_REQ);
                    return;
                }
                // With permission already granted, startRecording receives result and is
                // responsible for answering it.
                activity.startRecording(result);
                return;

            case "stopAudioRecord":
                // Stop and cancel differ only in this flag: false here, true for
                // cancelAudioRecord.
                activity.finishRecording(false, result);
                return;

            case "cancelAudioRecord":
                activity.finishRecording(true, result);
                return;

            case "playAudio":
                {
                    String url = (String) call.argument("url");
                    // A missing url is folded into the empty string, so both cases get bad_url.
                    if (url == null) url = "";
                    if (url.length() == 0) {
                        result.error("bad_url", "URL vazia", null);
                        return;
                    }
                    // Mesma faixa ja tocando -> para a reproducao.
                    if (Intrinsics.areEqual(activity.playbackPath, url)
                            && activity.playbackPlayer != null && activity.playbackPlayer.isPlaying()) {
                        // Example: playAudio with the same URL twice while the first is still
                        // playing stops it and answers false; once it is no longer playing, the
                        // same URL falls through and starts a fresh player.
                        activity.releasePlayer();
                        result.success(false);
                        return;
                    }
                    // The old player, for any URL, is released before the field is overwritten by
                    // the new one.
                    activity.releasePlayer();
                    try {
                        MediaPlayer player = new MediaPlayer();
                        // Held at once, so the catch below also releases a player whose data
                        // source fails.
                        activity.playbackPlayer = player;
                        activity.playbackPath = url;
                        player.setDataSource(url);
                        // The prepared listener holds result, and its answered flag is read by the
                        // error listener, so the two share one pending answer.
                        PlaybackPreparedListener prepared = new PlaybackPreparedListener(result);
                        player.setOnPreparedListener(prepared);
                        // Reaching the end only releases the player; no answer is sent here.
                        player.setOnCompletionListener(
                                mp -> {
                                    activity.releasePlayer();
                                });
                        player.setOnErrorListener(
                                (mp, what, extra) -> {
                                    activity.releasePlayer();
                                    // An error before preparation has answered is the call's
                                    // answer.
                                    if (!prepared.answered) {
                                        result.error(
                                                "play_failed",
                                                "MediaPlayer error " + what + "/" + extra,
                                                null);
                                    }
                                    // Returning true marks the error handled, which keeps
                                    // MediaPlayer from also calling the completion listener.
                                    return true;
                                });
                        // prepareAsync returns at once, so the answer comes from one of the
                        // listeners rather than from this method.
                        player.prepareAsync();
                    } catch (Exception e) {
                        activity.releasePlayer();
                        result.error("play_failed", e.getMessage(), null);
                    }
                    return;
                }

            case "stopAudio":
                activity.releasePlayer();
                result.success(true);
                return;

            case "playIntro":
                {
                    // Any running intro is released without fade before a new one is created.
                    activity.releaseBackgroundPlayer(false);
                    try {
                        // playIntro answers true on every path, whether the player starts, create
                        // returns null or an exception is caught.
                        MediaPlayer player = MediaPlayer.create(activity, R.raw.apresentacao);
                        if (player != null) {
                            // Looping keeps the intro playing until stopIntro or an error releases
                            // it.
                            player.setLooping(true);
                            player.setOnErrorListener(
                                    (mp, what, extra) -> {
                                        activity.releaseBackgroundPlayer(false);
                                        return true;
                                    });
                            activity.backgroundPlayer = player;
                            activity.resumePlayback = true;
                            player.start();
                        }
                    } catch (Exception e) {
                        activity.releaseBackgroundPlayer(false);
                    }
                    result.success(true);
                    return;
                }

            case "stopIntro":
                {
                    Boolean fade = (Boolean) call.argument("fade");
                    // An absent fade counts as true, so stopIntro with no arguments fades out.
                    if (fade == null) fade = true;
                    activity.releaseBackgroundPlayer(fade);
                    result.success(true);
                    return;
                }

            case "pickAudioFile":
                {
                    // While pickCallback is set, every new pick request is refused with busy, so
                    // only one chooser is pending at a time.
                    if (activity.pickCallback != null) {
                        result.error("busy", "Seleção em andamento", null);
                        return;
                    }
                    activity.pickCallback = result;
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("audio/*");
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    activity.startActivityForResult(Intent.createChooser(intent, "Escolher áudio"), activity.PICK_REQ);
                    return;
                }

            default:
                result.notImplemented();
                return;
        }
    }

    /**
     * Implementa o canal de notificacoes locais.
     */
    private void handlePush(MethodCall call, PendingResult result) {
        switch (call.method) {
            case "hasPermission": {
                boolean granted;
                // From API 33 notifications need the runtime permission POST_NOTIFICATIONS; before
                // that the only check is whether notifications are enabled for the app.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    granted = ActivityCompat.checkSelfPermission(
                                    activity, Manifest.permission.POST_NOTIFICATIONS)
                            == PackageManager.PERMISSION_GRANTED;
                } else {
                    granted = new NotificationManagerCompat(activity).manager
                            .areNotificationsEnabled();
                }
                result.success(granted);
                return;
            }
            case "requestPermission": {
                boolean granted;
                // Same check as hasPermission; only a negative result leads to a prompt.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    granted = ActivityCompat.checkSelfPermission(
                                    activity, Manifest.permission.POST_NOTIFICATIONS)
                            == PackageManager.PERMISSION_GRANTED;
                } else {
                    granted = new NotificationManagerCompat(activity).manager
                            .areNotificationsEnabled();
                }
                if (granted) {
                    result.success(true);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // On API 33 and later the result waits in micCheckCallback, and the request
                    // carries MIC_CHECK_REQ.
                    activity.micCheckCallback = result;
                    ActivityCompat.requestPermissions(
                            activity,
                            new String[] {Manifest.permission.POST_NOTIFICATIONS},
                            activity.MIC_CHECK_REQ);
                } else {
                    // Below API 33 there is no runtime prompt, so the enabled state is read again
                    // and returned as the answer.
                    result.success(new NotificationManagerCompat(activity).manager
                            .areNotificationsEnabled());
                }
                return;
            }
            case "setPushActive": {
                Boolean active = (Boolean) call.argument("active");
                // A missing or null active is stored as false.
                boolean value = (active != null) ? active : false;
                activity.getSharedPreferences("tj_push", Context.MODE_PRIVATE)
                        .edit()
                        .putBoolean("active", value)
                        .apply();
                result.success(true);
                return;
            }
            case "getInitialPayload": {
                String payload = activity.pendingPayload;
                activity.pendingPayload = null; // one-shot
                result.success(payload);
                return;
            }
            case "showNotification": {
                Integer idArg = (Integer) call.argument("id");
                // Without an id, the current millisecond time modulo 100000 is used: 1234567890123
                // gives 90123, so ids stay in 0 to 99999 and repeat every 100 seconds.
                final int id = (idArg != null)
                        ? idArg
                        : (int) (System.currentTimeMillis() % 100000L);
                String title = (String) call.argument("title");
                // Missing title, body and channel each fall back to a fixed default.
                if (title == null) title = "TamoJú";
                String body = (String) call.argument("body");
                if (body == null) body = "";
                String channel = (String) call.argument("channel");
                if (channel == null) channel = "chat";
                String payload = (String) call.argument("payload"); // may be null
                // Com a flag ligada mostra sempre; senao, so se o push nao estiver ativo.
                boolean showNow = PushNotifications.appInForeground;
                // Example: in the background with active true nothing is shown; with active false
                // or unset, the notification appears.
                if (!showNow) {
                    android.content.SharedPreferences prefs =
                            activity.getSharedPreferences("tj_push", Context.MODE_PRIVATE);
                    showNow = !prefs.getBoolean("active", false);
                }
                if (showNow) {
                    PushNotifications.show(activity, id, title, body, channel, payload);
                }
                // The call succeeds with true whether or not the notification was shown.
                result.success(true);
                return;
            }
            case "cancelNotification": {
                Integer idArg = (Integer) call.argument("id");
                // A missing id cancels id 0.
                int id = (idArg != null) ? idArg : 0;
                try {
                    // cancel with a null tag targets the untagged notification with this id; any
                    // exception is swallowed and the call still answers true.
                    new NotificationManagerCompat(activity).manager.cancel(null, id);
                } catch (Exception ignored) {
                }
                result.success(true);
                return;
            }
            case "cancelAll": {
                try {
                    new NotificationManagerCompat(activity).manager.cancelAll();
                } catch (Exception ignored) {
                }
                result.success(true);
                return;
            }
            case "getPushToken": {
                // Pede o token FCM diretamente ao FirebaseMessaging.
                FirebaseMessaging firebaseMessaging;
                synchronized(FirebaseMessaging.class) {
                    firebaseMessaging = FirebaseMessaging.getInstance(FirebaseApp.getInstance());
                }
                // The token is fetched on the messaging executor by TokenTask, which is given
                // tokenSource; the listener added to its task receives result, so the call is
                // answered when that task completes rather than here.
                TaskCompletionSource tokenSource = new TaskCompletionSource();
                firebaseMessaging.executor.execute(new TokenTask(6, firebaseMessaging, tokenSource));
                tokenSource.task.addOnCompleteListener(new TaskCompleteListener(result, 0));
                return;
            }
            default:
                result.notImplemented();
                return;
        }
    }
}
