/*
 * Stateless helpers for notification channels: the two create methods make an IMPORTANCE_HIGH
 * channel under the id the caller gives, and each other method sets one property on a channel
 * passed in. A caller creates first, applies the setters it wants, then registers the channel
 * itself, since nothing here registers it.
 */
package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;

/**
 * Builds the chat and orders notification channels.
 */
public final class ChannelsCompat {

    public static NotificationChannel createChatChannel(String id) {
        return new NotificationChannel(id, "Conversas", NotificationManager.IMPORTANCE_HIGH);
    }

    public static NotificationChannel createOrdersChannel(String id) {
        return new NotificationChannel(id, "Pedidos", NotificationManager.IMPORTANCE_HIGH);
    }

    public static void describeChatChannel(NotificationChannel channel) {
        channel.setDescription("Mensagens do chat");
    }

    public static void describeOrdersChannel(NotificationChannel channel) {
        channel.setDescription("Atualizações dos pedidos");
    }

    public static void enableVibration(NotificationChannel channel) {
        channel.enableVibration(true);
    }

    public static void enableLights(NotificationChannel channel) {
        channel.enableLights(true);
    }

    public static void enableBadge(NotificationChannel channel) {
        channel.setShowBadge(true);
    }
}
