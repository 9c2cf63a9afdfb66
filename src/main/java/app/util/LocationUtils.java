/*
 * Reports whether location is on by asking the system LocationManager about the GPS and the
 * network providers; either one being enabled is enough to return true.
 */
package app.util;

import android.content.Context;
import android.location.LocationManager;

public class LocationUtils {

    public static boolean isLocationEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gpsLocationEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean networkLocationEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        return gpsLocationEnabled || networkLocationEnabled;
    }
}
