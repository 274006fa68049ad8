/*
 * Reports whether device location services are on through the system LocationManager and logs the
 * result; a missing LocationManager counts as disabled.
 */
package com.solmetro.gd.util;

import android.content.Context;
import android.location.LocationManager;

public abstract class LocationChecker {

    public static boolean isLocationEnabled(final Context context) {
        final LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            DebugLog.logWarning(new Throwable(), "DCLU", "Unable to instantiate LocationManager.");
            return false;
        }

        boolean locationEnabled = locationManager.isLocationEnabled();

        // Logged at error level 16 whatever the value.
        DebugLog.logError(new Throwable(), "DCLU", "Device Location Services Enabled: "+locationEnabled);

        return locationEnabled;
    }
}
