/*
 * Posts a notification whose tap reopens MainActivity with a payload. show never reads the static
 * appInForeground; the push tests set it and expect a push to post nothing while it is true.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.pelvovel.app.MainActivity;

/**
 * Mostra as notificacoes locais e de push.
 */
public final class PushNotifications {

    /** Set by MainActivity's onResume and onPause. */
    public static boolean appInForeground;

    /**
     * Posts the notification on pelvovel_orders for channel "orders", else on pelvovel_chat; a tap
     * opens MainActivity with the payload extra.
     */
    public static void show(Context context, int id, String title, String body, String channel,
            String payload) {
        Intent intent = new Intent(context, MainActivity.class).putExtra("payload", payload);
        // The notification id is also the request code, so each id keeps its own PendingIntent,
        // and FLAG_UPDATE_CURRENT swaps in the new payload when an id is reused.
        PendingIntent tap = PendingIntent.getActivity(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // Any other value, null included, posts on the chat channel.
        String channelId = "orders".equals(channel) ? "pelvovel_orders" : "pelvovel_chat";
        Notification notification = new Notification.Builder(context, channelId)
                .setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(title)
                .setContentText(body)
                .setAutoCancel(true)
                .setContentIntent(tap)
                .build();
        new NotificationManagerCompat(context).manager.notify(id, notification);
    }
}
