// Stand-in for AndroidX ContextCompat / ActivityCompat permission helpers.
package unnamed;

import android.app.Activity;
import android.content.Context;

public final class kb {
    public static int c(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }

    public static void s(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
