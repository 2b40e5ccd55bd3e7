/*
 * Makes a new MediaRecorder bound to the given Context on every call.
 */
package unnamed;

import android.content.Context;
import android.media.MediaRecorder;

public final class RecorderCompat {

    /** API 31+. */
    public static MediaRecorder create(Context context) {
        return new MediaRecorder(context);
    }
}
