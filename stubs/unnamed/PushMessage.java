// Stand-in for Firebase's RemoteMessage: a push message's extras, its data and its notification.
package unnamed;

import android.os.Bundle;

public final class PushMessage {
    public final Bundle extras;
    /** Null until built. */
    public StringMap data;
    /** Null until parsed. */
    public PushNotification notification;

    public PushMessage(Bundle extras) {
        this.extras = extras;
    }
}
