package com.pelvovel.app;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.Map;

import unnamed.ChannelInvoker;
import unnamed.ChannelsCompat;
import unnamed.Failures;
import unnamed.HostActivity;
import unnamed.KeyValue;
import unnamed.Maps;
import unnamed.NativeMethodHandler;
import unnamed.NotificationApi;
import unnamed.PendingResult;
import unnamed.PushNotifications;
import unnamed.RecorderCompat;
import unnamed.Sets;
import unnamed.Strings;

/**
 * MainActivity with audio recording, audio file picking and notification channels.
 */
public final class MainActivity extends HostActivity {

  public static final int RESERVED_FLAG = 0;

  /**
   * Channel ids must match the ids used when creating the notification channels in onCreate.
   */
  public final String MEDIA_CHANNEL = "com.pelvovel.app/media";
  public final String NOTIFICATIONS_CHANNEL = "com.pelvovel.app/notifications";
  public final int PERM_REQ = 9101;
  /** Code for startActivityForResult */
  public final int PICK_REQ = 9102;
  public final int MIC_CHECK_REQ = 9103;
  public final String CHAT_CHANNEL_ID = "pelvovel_chat";
  public final String ORDERS_CHANNEL_ID = "pelvovel_orders";

  public MediaRecorder recorder;
  public String recordingPath;
  public long recordingStartTime;
  public PendingResult permissionCallback;
  public PendingResult pickCallback;
  public PendingResult micCheckCallback;
  public MediaPlayer playbackPlayer;
  public String playbackPath;
  /** Separate MediaPlayer for background audio */
  public MediaPlayer backgroundPlayer;
  /** Whether background audio should resume on onResume() */
  public boolean resumePlayback = false;
  public ChannelInvoker eventSink;

  /** Payload from the last notification tap. */
  public String pendingPayload;

  /** Main thread handler for MediaPlayer release. */
  public final Handler mainHandler = new Handler(Looper.getMainLooper());

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Create notification channels (Android O+)
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      Object service = getSystemService(NOTIFICATION_SERVICE);
      // A null manager skips channel creation entirely instead of failing.
      NotificationManager nm = service instanceof NotificationManager ? (NotificationManager) service : null;
      if (nm != null) {
        NotificationApi.ensureAvailable();
        NotificationChannel chat = ChannelsCompat.createChatChannel(CHAT_CHANNEL_ID);
        ChannelsCompat.describeChatChannel(chat);
        ChannelsCompat.enableVibration(chat);
        ChannelsCompat.enableLights(chat);
        ChannelsCompat.enableBadge(chat);
        // The pattern alternates wait and vibrate in milliseconds: start at once, vibrate 250,
        // pause 150, vibrate 250.
        chat.setVibrationPattern(new long[]{0, 250, 150, 250});

        NotificationApi.ensureAvailable();
        NotificationChannel orders = ChannelsCompat.createOrdersChannel(ORDERS_CHANNEL_ID);
        ChannelsCompat.describeOrdersChannel(orders);
        ChannelsCompat.enableVibration(orders);
        ChannelsCompat.enableLights(orders);
        ChannelsCompat.enableBadge(orders);
        orders.setVibrationPattern(new long[]{0, 300, 200, 300});

        // Creating an existing id again leaves its vibration and light settings unchanged, so
        // changing them here needs a new channel id.
        nm.createNotificationChannel(chat);
        nm.createNotificationChannel(orders);
      }
    }

    // Capture payload from the launching intent (cold start from notification tap)
    Intent launchIntent = getIntent();
    if (launchIntent != null) {
      String ep = launchIntent.getStringExtra("payload");
      // A launch intent without a payload keeps any payload already stored.
      if (ep != null) pendingPayload = ep;
    }

    // The channels the Dart side calls; notification taps go back through the second.
    new ChannelInvoker(this, MEDIA_CHANNEL).handler = new NativeMethodHandler(this, 0);
    eventSink = new ChannelInvoker(this, NOTIFICATIONS_CHANNEL);
    eventSink.handler = new NativeMethodHandler(this, 1);
  }

  @Override
  public final void onDestroy() {
    // The sink is cleared first so notification taps arriving during teardown are not forwarded.
    eventSink = null;
    stopRecording(true);
    releasePlayer();
    // This runs synchronously instead of posting to the handler, so the player is released before
    // the activity goes away.
    releaseBackgroundPlayer(false);
    super.onDestroy();
  }

  @Override
  public final void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // Later getIntent() calls then return this intent instead of the original launch intent.
    setIntent(intent);
    String payload = intent.getStringExtra("payload");
    if (payload != null) {
      // Keep the payload and forward the event directly when a sink is attached.
      pendingPayload = payload;
      if (eventSink != null) {
        // Without a sink the payload is only kept in pendingPayload.
        eventSink.invoke("onNotificationClick", payload, null);
      }
    }
  }

  @Override
  public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    if (requestCode == PERM_REQ && permissionCallback != null) {
      // The callback is cleared before answering, so each request is answered once and a repeated
      // result is ignored.
      PendingResult cb = permissionCallback;
      permissionCallback = null;
      // An empty result array, as for an interrupted request, counts as denied.
      if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        startRecording(cb);
      } else {
        cb.error("permission_denied", "Permissão de microfone negada", null);
      }
    } else if (requestCode == MIC_CHECK_REQ && micCheckCallback != null) {
      PendingResult mcb = micCheckCallback;
      micCheckCallback = null;
      mcb.success(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED);
    }
  }

  @Override
  public final void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == PICK_REQ) {
      final PendingResult cb = pickCallback;
      if (cb != null) {
        pickCallback = null;
        // A cancelled pick or a result without a URI is reported as success with null, not as an
        // error.
        final Uri uri = data != null ? data.getData() : null;
        if (resultCode == RESULT_OK && uri != null) {
          try {
            cb.success(copyUriToCache(uri));
          } catch (Exception e) {
            cb.error("pick_failed", e.getMessage(), null);
          }
        } else {
          // Cancelado ou sem dados → null
          cb.success(null);
        }
      }
    }
  }

  // ── Recording ────────────────────────────────────────────────────────────

  public final void startRecording(PendingResult result) {
    try {
      // Any recording in progress is stopped and its file deleted before a new one starts.
      stopRecording(true);
      File dir = getCacheDir();
      String fileName = "audio_" + System.currentTimeMillis() + ".m4a";
      File outFile = new File(dir, fileName);

      MediaRecorder r;
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        r = RecorderCompat.create(this);
      } else {
        //noinspection deprecation
        r = new MediaRecorder();
      }
      // Held at once, so the catch below releases a recorder that fails to prepare or start and
      // deletes its file.
      recorder = r;
      recordingPath = outFile.getAbsolutePath();
      r.setAudioSource(MediaRecorder.AudioSource.MIC);
      r.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
      r.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
      // At 64 kbps the 3-minute limit gives about 64,000 × 180 / 8 = 1.44 MB, so the duration
      // limit is reached well before the size limit.
      r.setAudioEncodingBitRate(64_000);
      r.setAudioSamplingRate(44_100);
      r.setMaxDuration(180_000);       // max 3 min
      r.setMaxFileSize(10_000_000L);   // max ~10 MB
      r.setOutputFile(outFile.getAbsolutePath());
      r.prepare();
      r.start();

      // The start time is set only after start() succeeds; a failed start clears the fields in the
      // catch, so finishRecording reports nothing.
      recordingStartTime = System.currentTimeMillis();

      result.success(Boolean.TRUE);
    } catch (Exception e) {
      stopRecording(true);
      result.error("record_failed", e.getMessage(), null);
    }
  }

  public final void finishRecording(boolean discard, PendingResult result) {
    // Path and start time are read before stopRecording, which clears both.
    final String path = recordingPath;
    final long startTime = recordingStartTime;
    // Whole seconds, at least 1: 2.7 s gives 2, 0.4 s gives 1, and no start time gives 1.
    final int durationSecs = startTime > 0
        ? Math.max(1, (int)((System.currentTimeMillis() - startTime) / 1000))
        : 1;

    // The file is checked only after the recorder has stopped and been released.
    stopRecording(discard);

    if (discard || path == null) {
      result.success(null);
      return;
    }

    File f = new File(path);
    if (!f.exists() || f.length() == 0) {
      result.success(null);
      return;
    }

    result.success(Maps.mapOf(new KeyValue[]{
        new KeyValue("path", f.getAbsolutePath()),
        new KeyValue("name", f.getName()),
        new KeyValue("size", f.length()),
        new KeyValue("duration", durationSecs)
    }));
  }

  public final void stopRecording(boolean discard) {
    // Each step has its own try, so a failed stop still releases the recorder and clears the
    // fields.
    try { if (recorder != null) recorder.stop(); } catch (Exception ignored) {}
    try { if (recorder != null) recorder.release(); } catch (Exception ignored) {}
    recorder = null;
    if (discard && recordingPath != null) {
      try { new File(recordingPath).delete(); } catch (Exception ignored) {}
    }
    recordingPath = null;
    // Zero marks that no recording is running.
    recordingStartTime = 0;
  }

  // ── Playback ─────────────────────────────────────────────────────────────

  public final void releasePlayer() {
    try { if (playbackPlayer != null) playbackPlayer.stop(); } catch (Exception ignored) {}
    try { if (playbackPlayer != null) playbackPlayer.release(); } catch (Exception ignored) {}
    playbackPlayer = null;
    playbackPath = null;
  }

  // ── Background Audio ────────────────────────────────────────────────────

  /**
   * Release the background MediaPlayer.
   *
   * When {@code blocking=true}, stop/release is posted to the main thread.
   * When {@code blocking=false}, it runs synchronously on the calling thread.
   */
  public final void releaseBackgroundPlayer(boolean blocking) {
    // Resuming is disabled even when there is no player to release.
    resumePlayback = false;
    final MediaPlayer mp = backgroundPlayer;
    if (mp == null) return;
    // The field is cleared before release so onResume and later calls no longer see this player.
    backgroundPlayer = null;

    if (blocking) {
      // The runnable holds its own reference, so backgroundPlayer can be reassigned before it
      // runs.
      mainHandler.post(() -> {
        try { mp.stop(); } catch (Exception ignored) {}
        try { mp.release(); } catch (Exception ignored) {}
      });
    } else {
      try { mp.stop(); } catch (Exception ignored) {}
      try { mp.release(); } catch (Exception ignored) {}
    }
  }

  // ── Copy URI to cache (file picker from user's gallery / files) ─────────

  /**
   * Copia o arquivo do content URI para o cache interno como arquivo temporário.
   */
  public final Map copyUriToCache(Uri uri) throws IOException {
    // Used when the provider gives no usable display name.
    String displayName = "audio_" + System.currentTimeMillis() + ".m4a";

    // Resolve nome original do arquivo via cursor
    android.database.Cursor cursor = getContentResolver().query(uri, null, null, null, null);
    if (cursor != null) {
      try {
        int nameIdx = cursor.getColumnIndex(android.provider.OpenableColumns.DISPLAY_NAME);
        if (nameIdx >= 0 && cursor.moveToFirst()) {
          String name = cursor.getString(nameIdx);
          // Blank names are ignored, keeping the timestamp name.
          if (name != null && !Strings.isBlank(name)) {
            displayName = name;
          }
        }
      } finally {
        cursor.close();
      }
    }

    // Extrai extensão do nome original (ou usa m4a)
    String extension = "m4a";
    int dotIdx = displayName.lastIndexOf('.');
    // "Song.MP3" gives "mp3"; "clip.flac" and "track." fall back to "m4a"; a name without a dot
    // keeps "m4a".
    if (dotIdx != -1) {
      extension = displayName.substring(dotIdx + 1).toLowerCase(Locale.ROOT);
      if (!Sets.setOf(new String[]{"m4a", "mp3", "aac", "ogg", "wav"}).contains(extension)) {
        extension = "m4a";
      }
    }

    // The cache file gets its own timestamped name; the display name is only returned, never used
    // as a path.
    File outFile = new File(getCacheDir(), "pick_" + System.currentTimeMillis() + "." + extension);

    // Copia o conteúdo do URI para o arquivo no cache
    InputStream inputStream = getContentResolver().openInputStream(uri);
    if (inputStream == null) {
      Failures.fail("Não foi possível ler o arquivo");
      return null;
    }

    try (FileOutputStream outputStream = new FileOutputStream(outFile)) {
      byte[] buffer = new byte[8192];
      int bytesRead;
      // read() returns -1 at end of stream; a zero-length read writes nothing.
      while ((bytesRead = inputStream.read(buffer)) >= 0) {
        outputStream.write(buffer, 0, bytesRead);
      }
    } finally {
      inputStream.close();
    }

    return Maps.mapOf(new KeyValue[]{
        new KeyValue("path", outFile.getAbsolutePath()),
        new KeyValue("name", displayName),
        new KeyValue("size", outFile.length())
    });
  }

  // ── Resume background playback when the activity returns to the foreground ───

  @Override
  public final void onResume() {
    super.onResume();

    // Marca que o app está em foreground.
    PushNotifications.appInForeground = true;

    try {
      // Playback restarts only when resumePlayback is set and the player was paused.
      if (resumePlayback && backgroundPlayer != null && !backgroundPlayer.isPlaying()) {
        backgroundPlayer.start();
      }
    } catch (Exception ignored) {}
  }

  @Override
  public final void onPause() {
    // Marca que o app saiu da tela.
    PushNotifications.appInForeground = false;

    // Se tocando áudio em segundo plano, pausa.
    try {
      // Pausing leaves resumePlayback unchanged, so onResume can restart the same player.
      if (backgroundPlayer != null && backgroundPlayer.isPlaying()) {
        backgroundPlayer.pause();
      }
    } catch (Exception ignored) {}
    super.onPause();
  }
}
