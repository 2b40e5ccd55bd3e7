// Stand-in for AndroidX NotificationManagerCompat.
package unnamed;

import android.app.NotificationManager;
import android.content.Context;

public final class iw {
    public final NotificationManager b;

    public iw(Context context) {
        b = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
