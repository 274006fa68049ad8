/*
 * Callback interface for updates starting and stopping, and for each new Location paired with a
 * uuid string.
 */
package com.solmetro.gd.location.updates;

import android.location.Location;

public interface LocationUpdateListener {
    void onStarted();

    void onStopped();

    void onLocationUpdated(Location location, String uuid);
}
