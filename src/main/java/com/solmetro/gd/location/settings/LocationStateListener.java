/*
 * Callback interface notified when location permission or location settings change state.
 */
package com.solmetro.gd.location.settings;

public interface LocationStateListener {
    void onLocationPermissionUpdated(boolean isPermissionGranted);
    void onLocationSettingsUpdated(boolean isLocationSettingsEnabled);
}
