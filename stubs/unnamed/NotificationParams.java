// Stand-in for Firebase's NotificationParams: the FCM notification part of a message's extras.
package unnamed;

import android.os.Bundle;

public final class NotificationParams {
    public final Bundle extras;

    public NotificationParams(Bundle extras) {
        this.extras = extras;
    }

    public static boolean isNotification(Bundle extras) {
        return extras.containsKey("gcm.n.title") || extras.containsKey("gcm.n.body");
    }
}
