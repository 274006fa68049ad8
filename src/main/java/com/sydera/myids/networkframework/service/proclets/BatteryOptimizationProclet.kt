package com.sydera.myids.networkframework.service.proclets

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.PowerManager
import android.provider.Settings
import logging2.Logger2

/**
 * Asks the user to exempt the app from battery optimizations, so SIP stays registered in the
 * background.
 */
object BatteryOptimizationProclet {
    private const val TAG = "BatteryOptimization"

    fun isIgnoringOptimizations(context: Context): Boolean {
        val pm = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        return pm.isIgnoringBatteryOptimizations(context.packageName)
    }

    /**
     * Shows the system request when the app is still optimized; when it is already exempt and
     * fromSettings is true, opens the optimization list so the user can change it.
     */
    fun requestIgnoreOptimizations(activity: Activity, fromSettings: Boolean) {
        val intent = if (!isIgnoringOptimizations(activity)) {
            Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS,
                Uri.parse("package:" + activity.packageName))
        } else if (fromSettings) {
            Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS)
        } else {
            return
        }
        try {
            activity.startActivity(intent)
        } catch (e: Exception) {
            Logger2.error(TAG, "requestIgnoreOptimizations: " + e.message)
        }
    }
}
