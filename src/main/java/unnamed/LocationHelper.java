/*
 * Contract for a location component that issues requests against an Activity, takes two completion
 * listeners, consumes activity results by request and result code, and is disposed at the end. Its
 * static helper checks the location providers.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;

public interface LocationHelper {

    void requestLocation(Activity context, LocationCallback callback, LocationRequest request);

    void bindChannels(TaskCompleteListener messageChannel, TaskCompleteListener requestCallback);

    boolean handleResult(int requestCode, int resultCode);

    void setCallback(v10 callback);

    void dispose();

    /**
     * Checks whether the GPS or the network location provider is enabled.
     */
    static boolean isLocationEnabled(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        // Either provider suffices: GPS off with network on gives true.
        return gps_enabled || network_enabled;
    }
}
