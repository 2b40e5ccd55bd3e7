/*
 * Reads and writes the content sensitivity of the view with id viewId inside activity, which must
 * be an Activity. On API 35 and later, both methods look the view up on each call and throw
 * IllegalArgumentException when it is absent. Below that level, reading reports not sensitive and
 * writing goes to Failures.fail.
 */
package unnamed;

import android.app.Activity;
import android.os.Build;
import android.view.View;

public final class ContentSensitivityHelper {
  public int viewId;
  public Object activity;
  public Object target;

  public int getContentSensitivity() {
    // View content sensitivity exists only from API 35; older devices get not sensitive without
    // any view lookup.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
      final View view = ((Activity) activity).findViewById(viewId);
      if (view == null) {
        throw new IllegalArgumentException("FlutterView with ID " + viewId + "not found");
      }
      return view.getContentSensitivity();
    }
    else {
        return View.CONTENT_SENSITIVITY_NOT_SENSITIVE;
    }
  }

  public void setContentSensitivity(final int contentSensitivity) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
      final View view = ((Activity) activity).findViewById(viewId);
      if (view == null) {
        throw new IllegalArgumentException("FlutterView with ID " + viewId + "not found");
      }
      // An unchanged value returns early, skipping the invalidate and its redraw.
      if (view.getContentSensitivity() == contentSensitivity) {
        return;
      }

      view.setContentSensitivity(contentSensitivity);
      view.invalidate();
    }
    else {
        Failures.fail("isSupported() should be called before attempting to set content sensitivity as it is not supported on this device.");
    }
  }
}
