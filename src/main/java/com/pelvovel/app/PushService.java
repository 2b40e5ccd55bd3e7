package com.pelvovel.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.firebase.messaging.FirebaseMessagingService;

import unnamed.NotificationParams;
import unnamed.PushMessage;
import unnamed.PushNotification;
import unnamed.PushNotifications;
import unnamed.StringArrayMap;
import unnamed.StringMap;

/**
 * FirebaseMessagingService nativo.
 * <p>
 * Exibe a notificação quando o app não está em primeiro plano.
 */
public final class PushService extends FirebaseMessagingService {

  @Override
  public final void onMessageReceived(PushMessage message) {
    // Ignora se o app está visível na foreground.
    if (PushNotifications.appInForeground) return;

    // Monta o mapa de dados a partir dos extras, sem as chaves internas do FCM
    if (message.data == null) {
      Bundle extras = message.extras;
      StringArrayMap map = new StringArrayMap(0);
      for (String key : extras.keySet()) {
        Object value = extras.get(key);
        if (value instanceof String) {
          String text = (String) value;
          if (!key.startsWith("google.") && !key.startsWith("gcm.") && !key.equals("from")
              && !key.equals("message_type") && !key.equals("collapse_key")) {
            map.put(key, text);
          }
        }
      }
      message.data = map;
    }
    StringMap data = message.data;

    // Título: dados, depois a notificação do FCM, depois o nome do app
    String title = data.get("title");
    if (title == null) {
      Bundle extras = message.extras;
      // The notification is parsed from the extras at most once; the body step reuses it.
      if (message.notification == null && NotificationParams.isNotification(extras)) {
        message.notification = new PushNotification(new NotificationParams(extras));
      }
      PushNotification notification = message.notification;
      title = notification != null ? notification.title : null;
      if (title == null) title = "TamoJú";
    }

    // Corpo: dados, depois a notificação do FCM, senão vazio
    String body = data.get("body");
    if (body == null) {
      Bundle extras = message.extras;
      if (message.notification == null && NotificationParams.isNotification(extras)) {
        message.notification = new PushNotification(new NotificationParams(extras));
      }
      PushNotification notification = message.notification;
      String notificationBody = notification != null ? notification.body : null;
      body = notificationBody == null ? "" : notificationBody;
    }

    // Sem corpo e sem título nos dados: nada a exibir.
    if (body.length() == 0 && data.get("title") == null) return;
    String id = data.get("id");
    if (id == null) {
      // fallback: usar o messageId do FCM ou timestamp atual
      Bundle extras = message.extras;
      id = extras.getString("google.message_id");
      if (id == null) id = extras.getString("message_id");
      // A timestamp id gives each such message its own notification.
      if (id == null) id = String.valueOf(System.currentTimeMillis());
    }
    // Messages with the same id replace each other's notification; different ids can still share a
    // hash.
    int notifId = id.hashCode();
    String channel = data.get("channel");
    // Messages without a channel go to "chat".
    if (channel == null) channel = "chat";
    String payload = data.get("payload");
    PushNotifications.show(this, notifId, title, body, channel, payload);
  }

  @Override
  public final void onNewToken(String token) {
    // Persiste o novo token e o marca como desatualizado (stale)
    SharedPreferences prefs = getSharedPreferences("tj_push", Context.MODE_PRIVATE);
    // apply() writes in the background and does not report failure.
    prefs.edit()
        .putString("token", token)
        .putBoolean("stale", true)
        .apply();
  }
}
