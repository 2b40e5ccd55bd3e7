// Stand-in for Firebase's RemoteMessage.Notification: title and body of the FCM notification.
package unnamed;

public final class PushNotification {
    public final String title;
    public final String body;

    public PushNotification(NotificationParams params) {
        title = params.extras.getString("gcm.n.title");
        body = params.extras.getString("gcm.n.body");
    }
}
