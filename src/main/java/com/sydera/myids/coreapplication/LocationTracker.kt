package com.sydera.myids.coreapplication

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationManager

/**
 * The device's last known position, the newest fix any enabled location provider holds; callers
 * check the location permission first.
 */
class LocationTracker(private val context: Context) {

    private val location: Location?
        @SuppressLint("MissingPermission")
        get() {
            val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager? ?: return null
            return try {
                manager.getProviders(true).mapNotNull { manager.getLastKnownLocation(it) }.maxByOrNull { it.time }
            } catch (e: SecurityException) {
                null
            }
        }

    fun hasLocation(): Boolean = location != null

    val latitude: Double
        get() = location?.latitude ?: 0.0

    val longitude: Double
        get() = location?.longitude ?: 0.0
}
