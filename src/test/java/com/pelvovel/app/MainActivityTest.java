/*
 * Robolectric tests that launch MainActivity from its launcher intent and call its two channel
 * handlers directly, giving each call an Answer that records success, error code or
 * notImplemented. The test completes the asynchronous paths itself: permission and picker results
 * are fed back with receiveResult, media preparation runs when the main looper is idled, and the
 * push token is awaited on Answer's latch. Each test gets a fresh activity from launch, and the
 * assertions read the activity's fields (recorder, players, recordingPath) as well as the shadowed
 * notification manager.
 */
package com.pelvovel.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.provider.OpenableColumns;

import com.google.firebase.messaging.FirebaseMessaging;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import unnamed.PendingResult;
import unnamed.FirebaseApp;
import unnamed.MethodCall;

/** The app's methods, called through the launched activity's channels as the Dart side calls them. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

  /** What one call answered. */
  static final class Answer implements PendingResult {
    /**
     * Counted down by whichever answer comes first, so answered and await report any kind of
     * answer; a second answer leaves the count at zero.
     */
    final CountDownLatch done = new CountDownLatch(1);
    Object value;
    String code;
    boolean notImplemented;

    @Override public void success(Object result) { value = result; done.countDown(); }
    /**
     * Only the error code is kept; the message and details are dropped.
     */
    @Override public void error(String code, String message, Object details) { this.code = code; done.countDown(); }
    @Override public void notImplemented() { notImplemented = true; done.countDown(); }

    /**
     * Used where the answer is expected to arrive later than the call.
     */
    boolean answered() { return done.getCount() == 0; }
  }

  Application app;
  ActivityController<MainActivity> controller;
  MainActivity activity;
  NotificationManager notifications;

  @Before
  public void launch() {
    app = RuntimeEnvironment.getApplication();
    notifications = app.getSystemService(NotificationManager.class);
    Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
    // The launch intent carries payload start, which getInitialPayload is expected to hand out
    // once.
    controller = Robolectric.buildActivity(MainActivity.class, launcher.putExtra("payload", "start")).setup();
    activity = controller.get();
  }

  Answer call(String channel, String method, Object... keysAndValues) {
    Map<String, Object> arguments = new HashMap<>();
    // Arguments come as alternating key and value, so ("url", u) gives {url=u}; an odd count
    // throws ArrayIndexOutOfBoundsException when the last key has no value.
    for (int i = 0; i < keysAndValues.length; i += 2) arguments.put((String) keysAndValues[i], keysAndValues[i + 1]);
    Answer answer = new Answer();
    // Goes straight to the handler the activity set on the named ChannelInvoker; the answer may
    // come later, so callers check it afterwards.
    activity.channels.get(channel).handler.handleCall(new MethodCall(method, arguments), answer);
    return answer;
  }

  Answer media(String method, Object... keysAndValues) {
    return call(activity.MEDIA_CHANNEL, method, keysAndValues);
  }

  Answer notify(String method, Object... keysAndValues) {
    return call(activity.NOTIFICATIONS_CHANNEL, method, keysAndValues);
  }

  /** The user's answer to the permission dialog the activity started. */
  void answerPermission(int requestCode, String permission, int grant) {
    // Takes the permission request the activity started for a result, checks its request code, and
    // returns a result carrying the one permission and its grant, as the permission dialog would.
    ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
    assertEquals(requestCode, request.requestCode);
    shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent()
        .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, new String[]{permission})
        .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{grant}));
  }

  /** Robolectric's media info for a source, so that players of it prepare. */
  static void registerMedia(String source) {
    // Duration 1000 ms and preparation delay 0, so a player of this source prepares as soon as the
    // main looper runs.
    ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(source), new ShadowMediaPlayer.MediaInfo(1000, 0));
  }

  static final String INTRO = "android.resource://com.pelvovel.app/" + R.raw.apresentacao;

  void idle() {
    // Runs queued main-looper work, such as preparation callbacks and the posted intro stop.
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test
  public void launchCreatesChannelsAndKeepsPayload() {
    NotificationChannel chat = notifications.getNotificationChannel("pelvovel_chat");
    NotificationChannel orders = notifications.getNotificationChannel("pelvovel_orders");
    assertArrayEquals(new long[]{0, 250, 150, 250}, chat.getVibrationPattern());
    assertArrayEquals(new long[]{0, 300, 200, 300}, orders.getVibrationPattern());
    for (NotificationChannel channel : new NotificationChannel[]{chat, orders}) {
      assertTrue(channel.shouldVibrate() && channel.shouldShowLights() && channel.canShowBadge());
      assertEquals(NotificationManager.IMPORTANCE_HIGH, channel.getImportance());
    }
    // The launch payload is handed out once: the first call gives start, the second null.
    assertEquals("start", notify("getInitialPayload").value);
    assertNull(notify("getInitialPayload").value);
  }

  @Test
  public void notificationTapIsKeptAndSentToDart() {
    // Empties the launch payload first, so the final read can only show the payload that came
    // through onNewIntent.
    notify("getInitialPayload");
    controller.newIntent(new Intent().putExtra("payload", "order:7"));
    // An intent without a payload must neither send a call nor clear the kept payload.
    controller.newIntent(new Intent());
    // Exactly one call reached the Dart side, logged by ChannelInvoker as channel name, method and
    // argument.
    assertEquals(1, ShadowLog.getLogsForTag("ChannelInvoker").size());
    assertEquals("com.pelvovel.app/notifications onNotificationClick order:7",
        ShadowLog.getLogsForTag("ChannelInvoker").get(0).msg);
    assertEquals("order:7", notify("getInitialPayload").value);
  }

  @Test
  public void recordingAsksForMicrophoneFirst() {
    Answer denied = media("startAudioRecord");
    // The call waits on the permission dialog; the denied result then answers that same call with
    // permission_denied.
    assertFalse(denied.answered());
    answerPermission(activity.PERM_REQ, Manifest.permission.RECORD_AUDIO, PackageManager.PERMISSION_DENIED);
    assertEquals("permission_denied", denied.code);

    Answer granted = media("startAudioRecord");
    answerPermission(activity.PERM_REQ, Manifest.permission.RECORD_AUDIO, PackageManager.PERMISSION_GRANTED);
    assertEquals(true, granted.value);
    // After the grant the call goes ahead and the activity keeps a recorder.
    assertNotNull(activity.recorder);
  }

  @Test
  public void recordingStopsAndCancels() throws Exception {
    // With the permission already granted, startAudioRecord answers at once, with no dialog to
    // answer.
    shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
    assertEquals(true, media("startAudioRecord").value);
    // Robolectric's recorder writes no file: these are the microphone's bytes.
    File file = new File(activity.recordingPath);
    Files.write(file.toPath(), new byte[]{1, 2, 3});
    Map<?, ?> recording = (Map<?, ?>) media("stopAudioRecord").value;
    assertEquals(file.getAbsolutePath(), recording.get("path"));
    assertEquals(file.getName(), recording.get("name"));
    assertEquals(3L, recording.get("size"));
    assertEquals(1, recording.get("duration"));
    assertTrue("the Dart side takes the file", file.delete());

    media("startAudioRecord");
    assertNull("an empty file is no recording", media("stopAudioRecord").value);

    media("startAudioRecord");
    file = new File(activity.recordingPath);
    Files.write(file.toPath(), new byte[]{1});
    // Cancelling answers null and deletes the partial recording.
    assertNull(media("cancelAudioRecord").value);
    assertFalse(file.exists());
  }

  @Test
  public void playAudioTogglesTheSameUrl() {
    String url = "https://example.test/a.m4a";
    registerMedia(url);
    Answer play = media("playAudio", "url", url);
    idle();
    assertEquals(true, play.value);
    assertTrue(activity.playbackPlayer.isPlaying());
    // A second playAudio with the URL already playing stops it instead, answers false and drops
    // the player.
    assertEquals(false, media("playAudio", "url", url).value);
    assertNull(activity.playbackPlayer);
    media("playAudio", "url", url);
    idle();
    // stopAudio on a prepared player answers true and drops it.
    assertEquals(true, media("stopAudio").value);
    assertNull(activity.playbackPlayer);
    Answer failed = media("playAudio", "url", url);
    // The error comes before any idle, so preparation never finished and the error listener is the
    // one that answers.
    shadowOf(activity.playbackPlayer).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
    assertEquals("a failed preparation answers", "play_failed", failed.code);
    assertNull(activity.playbackPlayer);
    // An empty URL is refused as bad_url.
    assertEquals("bad_url", media("playAudio", "url", "").code);
  }

  @Test
  public void introLoopsPausesResumesAndStops() {
    registerMedia(INTRO);
    assertEquals(true, media("playIntro").value);
    android.media.MediaPlayer intro = activity.backgroundPlayer;
    assertTrue(intro.isPlaying() && intro.isLooping());
    // The intro follows the activity lifecycle: onPause pauses it and onResume starts it again.
    controller.pause();
    assertFalse(intro.isPlaying());
    controller.resume();
    assertTrue(intro.isPlaying());

    // By default stopIntro fades: the field is cleared at once, but the player keeps playing until
    // the posted stop runs on idle and releases it to State END.
    assertEquals(true, media("stopIntro").value);
    assertNull(activity.backgroundPlayer);
    assertTrue("fading stop is posted", intro.isPlaying());
    idle();
    assertEquals(ShadowMediaPlayer.State.END, shadowOf(intro).getState());

    media("playIntro");
    intro = activity.backgroundPlayer;
    // With fade false the player is released at once, with no idle needed.
    media("stopIntro", "fade", false);
    assertEquals(ShadowMediaPlayer.State.END, shadowOf(intro).getState());
  }

  @Test
  public void pickAudioFileCopiesThePickToTheCache() throws Exception {
    Answer pick = media("pickAudioFile");
    // Only one pick may be pending; a second call while the chooser is open gets busy.
    assertEquals("busy", media("pickAudioFile").code);
    ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
    assertEquals(activity.PICK_REQ, chooser.requestCode);
    assertEquals("audio/*", ((Intent) chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getType());

    Uri uri = Uri.parse("content://com.android.externalstorage.documents/document/9");
    // The content resolver serves two bytes and a cursor whose only known column is the display
    // name.
    shadowOf(app.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(new byte[]{4, 5}));
    shadowOf(app.getContentResolver()).setCursor(uri, new BaseCursor() {
      @Override public int getColumnIndex(String column) { return OpenableColumns.DISPLAY_NAME.equals(column) ? 0 : -1; }
      @Override public boolean moveToFirst() { return true; }
      @Override public String getString(int column) { return "Song.MP3"; }
      @Override public void close() { }
    });
    shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(uri));
    Map<?, ?> picked = (Map<?, ?>) pick.value;
    assertEquals("Song.MP3", picked.get("name"));
    assertEquals(2L, picked.get("size"));
    // The cached copy takes the picked name's extension in lower case: Song.MP3 becomes a .mp3
    // file.
    assertTrue(((String) picked.get("path")).endsWith(".mp3"));
    assertArrayEquals(new byte[]{4, 5}, Files.readAllBytes(new File((String) picked.get("path")).toPath()));

    Answer cancelled = media("pickAudioFile");
    shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
        Activity.RESULT_CANCELED, null);
    // A cancelled chooser answers null rather than an error.
    assertTrue(cancelled.answered());
    assertNull(cancelled.value);
  }

  @Test
  public void notificationPermissionIsAskedAndAnswered() {
    // Robolectric starts without POST_NOTIFICATIONS granted.
    assertEquals(false, notify("hasPermission").value);
    Answer request = notify("requestPermission");
    // The notification permission is asked with request code MIC_CHECK_REQ, not PERM_REQ.
    answerPermission(activity.MIC_CHECK_REQ, Manifest.permission.POST_NOTIFICATIONS, PackageManager.PERMISSION_GRANTED);
    assertEquals(true, request.value);

    shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
    assertEquals(true, notify("hasPermission").value);
    // Once granted, requestPermission answers true straight away.
    assertEquals(true, notify("requestPermission").value);
  }

  @Test
  public void showNotificationFollowsForegroundAndPushActive() {
    assertEquals(true, notify("setPushActive", "active", true).value);
    // setPushActive stores the flag in the tj_push preferences under active.
    assertTrue(app.getSharedPreferences("tj_push", 0).getBoolean("active", false));
    notify("showNotification", "id", 5, "title", "Pedido", "body", "Saiu", "channel", "orders", "payload", "o5");
    Notification shown = shadowOf(notifications).getNotification(5);
    assertEquals("pelvovel_orders", shown.getChannelId());
    assertEquals("Pedido", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    assertEquals("Saiu", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    // The tap intent opens MainActivity with the payload given to showNotification.
    Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
    assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
    assertEquals("o5", tap.getStringExtra("payload"));

    // After pause the app counts as backgrounded, and with push active the local call posts
    // nothing.
    controller.pause();
    notify("showNotification", "id", 6);
    assertNull("push shows it in the background", shadowOf(notifications).getNotification(6));
    notify("setPushActive", "active", false);
    // With push off it posts even in the background; a missing channel falls to chat and a missing
    // title to the default title.
    notify("showNotification", "id", 6);
    assertEquals("pelvovel_chat", shadowOf(notifications).getNotification(6).getChannelId());
    assertEquals("TamoJú", shadowOf(notifications).getNotification(6).extras.getCharSequence(Notification.EXTRA_TITLE).toString());

    notify("cancelNotification", "id", 5);
    assertNull(shadowOf(notifications).getNotification(5));
    assertEquals(true, notify("cancelAll").value);
    assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
  }

  @Test
  public void getPushTokenAnswersFirebaseToken() throws Exception {
    Answer token = notify("getPushToken");
    // The token is made on the messaging executor's thread, so the test waits up to five seconds
    // on the latch.
    assertTrue(token.done.await(5, TimeUnit.SECONDS));
    // The same singleton returns the same token, so this matches what the activity received.
    assertEquals(FirebaseMessaging.getInstance(FirebaseApp.getInstance()).blockingGetToken(), token.value);
    assertNotNull(token.value);
  }

  @Test
  public void unknownMethodsAreNotImplemented() {
    // Both handlers answer notImplemented for a method they don't know.
    assertTrue(media("vibrate").notImplemented);
    assertTrue(notify("vibrate").notImplemented);
  }

  @Test
  public void destroyStopsRecordingAndReleasesPlayers() {
    shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
    media("startAudioRecord");
    File file = new File(activity.recordingPath);
    String url = "https://example.test/b.m4a";
    registerMedia(url);
    media("playAudio", "url", url);
    registerMedia(INTRO);
    media("playIntro");
    android.media.MediaPlayer intro = activity.backgroundPlayer;
    assertNotNull(intro);
    // Going through pause, stop and destroy must stop the recorder, delete its unfinished file and
    // release both players, the intro at once rather than after a fade.
    controller.pause().stop().destroy();
    assertNull(activity.recorder);
    assertFalse(file.exists());
    assertNull(activity.playbackPlayer);
    assertNull(activity.backgroundPlayer);
    assertEquals(ShadowMediaPlayer.State.END, shadowOf(intro).getState());
  }
}
