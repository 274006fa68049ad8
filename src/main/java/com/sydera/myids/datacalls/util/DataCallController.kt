package com.sydera.myids.datacalls.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.provider.Settings
import logging2.Logger2

/**
 * Gets location turned on for data calls (E911 needs the caller's location): when it is off, the
 * user is taken to the location settings.
 */
class DataCallController private constructor(private val locationManager: LocationManager) {

    companion object {
        private const val TAG = "DataCallController"
        const val REQUEST_LOCATION_SETTINGS = 4712

        /** Null when the device has no location service. */
        @JvmStatic
        fun createDataCallController(context: Context): DataCallController? {
            val lm = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return null
            return DataCallController(lm)
        }
    }

    val isLocationOn: Boolean
        get() = locationManager.isLocationEnabled

    /** Opens the location settings from [activity] unless location is already on. */
    fun connect(context: Context, activity: Activity) {
        if (isLocationOn) {
            Logger2.info(TAG, "location already on")
            return
        }
        activity.startActivityForResult(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), REQUEST_LOCATION_SETTINGS)
    }
}
