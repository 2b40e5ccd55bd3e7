/*
 * Robolectric tests that start PushService with the intents FCM would send, through the
 * FirebaseMessagingService base that routes NEW_TOKEN to onNewToken and everything else to
 * onMessageReceived. setUp resets the static PushNotifications.appInForeground to false, because
 * one test sets it to true, and the tests then check the posted notifications or the tj_push
 * preferences.
 */
package com.pelvovel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.PushNotifications;

/** PushService started from FCM's intents. */
@RunWith(RobolectricTestRunner.class)
public class PushServiceTest {

  Application app;
  NotificationManager notifications;

  @Before
  public void setUp() {
    app = RuntimeEnvironment.getApplication();
    notifications = app.getSystemService(NotificationManager.class);
    PushNotifications.appInForeground = false;
  }

  /** Delivers an FCM intent to the service the manifest registers for it. */
  void deliver(Intent intent) {
    intent.setPackage(app.getPackageName());
    // Checks the manifest resolves the MESSAGING_EVENT action to PushService; buildService does
    // not resolve intents itself.
    assertEquals(PushService.class.getName(),
        app.getPackageManager().resolveService(new Intent("com.google.firebase.MESSAGING_EVENT")
            .setPackage(app.getPackageName()), 0).serviceInfo.name);
    // Runs onCreate then onStartCommand with flags 0 and start id 1, handing the intent straight
    // to the service.
    Robolectric.buildService(PushService.class, intent).create().startCommand(0, 1);
  }

  void push(String... keysAndValues) {
    Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT");
    // Each key and value becomes a string extra, as the fields of an FCM data message arrive.
    for (int i = 0; i < keysAndValues.length; i += 2) intent.putExtra(keysAndValues[i], keysAndValues[i + 1]);
    deliver(intent);
  }

  String title(Notification notification) {
    return notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString();
  }

  @Test
  public void pushShowsNotificationInTheBackground() {
    push("title", "Novo pedido", "body", "Mesa 4", "id", "m1", "channel", "orders", "payload", "o4");
    // The notification id is the message id's String.hashCode, so a later push with the same id
    // replaces this notification instead of adding one.
    Notification shown = shadowOf(notifications).getNotification("m1".hashCode());
    assertEquals("Novo pedido", title(shown));
    assertEquals("Mesa 4", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    assertEquals("pelvovel_orders", shown.getChannelId());
    assertEquals("o4", shadowOf(shown.contentIntent).getSavedIntent().getStringExtra("payload"));

    push("title", "Outro", "id", "m1");
    // The second push with id m1 replaced the first: one notification left, with the new title.
    assertEquals(1, shadowOf(notifications).getAllNotifications().size());
    assertEquals("Outro", title(shadowOf(notifications).getNotification("m1".hashCode())));
  }

  @Test
  public void pushFallsBackToTheFcmNotification() {
    // With no title or body in the data, the gcm.n fields are used, google.message_id gives the
    // id, and no channel means chat.
    push("gcm.n.title", "Oi", "gcm.n.body", "Tudo bem?", "google.message_id", "g1");
    Notification shown = shadowOf(notifications).getNotification("g1".hashCode());
    assertEquals("Oi", title(shown));
    assertEquals("pelvovel_chat", shown.getChannelId());
  }

  @Test
  public void pushShowsNothingInTheForegroundOrWhenEmpty() {
    // In the background, a push with a title but no body posts nothing.
    push("gcm.n.title", "Oi", "google.message_id", "g2");
    PushNotifications.appInForeground = true;
    // In the foreground even a full push posts nothing.
    push("title", "Visível", "body", "x", "id", "f1");
    List<Notification> all = shadowOf(notifications).getAllNotifications();
    assertTrue(all.isEmpty());
  }

  @Test
  public void newTokenIsStoredAsStale() {
    // A new token is saved in tj_push together with stale set to true.
    deliver(new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "tok-1"));
    SharedPreferences prefs = app.getSharedPreferences("tj_push", 0);
    assertEquals("tok-1", prefs.getString("token", null));
    assertTrue(prefs.getBoolean("stale", false));
  }
}
