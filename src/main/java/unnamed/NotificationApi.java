/*
 * Lets channel code check up front for API 26, throwing IllegalStateException through
 * Failures.fail on older devices.
 */
package unnamed;

import android.os.Build;

public final class NotificationApi {

    /** Fails when the platform has no notification channels (below API 26). */
    public static void ensureAvailable() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            Failures.fail("Notification channels need API 26");
        }
    }
}
