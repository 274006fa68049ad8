/*
 * Logs battery readings for each broadcast it gets, together with the SIP account state and
 * whether the device is connected, and then reacts to connectivity. For ACTION_BATTERY_CHANGED the
 * extras go through healthName and statusName into one verbose log line, and any other action is
 * logged by its name. After logging, a connected device that got the restrict-background change
 * copies the data saver status into the user profile. A device that is not connected is reported
 * offline to ConnectivityProclet, whatever the action was.
 */
package com.sydera.myids.networkframework.service.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.BatteryManager
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.corevoip.sip.SipAccountManager
import com.sydera.myids.coreapplication.network.ConnectivityReceiver
import com.sydera.myids.networkframework.service.proclets.ConnectivityProclet
import logging2.Logger2
import org.pjsip.core.main.SipCore

/**
 * Battery status changes broadcast.
 */
class BatteryChangeReceiver : BroadcastReceiver() {

    companion object {
        private const val TAG = "BatteryChangeReceiver"
    }

    /**
     * The SIP state and connectivity are read before the action is checked, so both logging
     * branches and the later connectivity step see the same values.
     */
    override fun onReceive(context: Context, intent: Intent) {
        val sipState = SipAccountManager.state
        val connected = ConnectivityReceiver.isConnected(context)
        val sState = SipCore.stateName(sipState)
        if (intent.action == Intent.ACTION_BATTERY_CHANGED) {
            val health = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, 0)
            val level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0)
            val plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0)
            // Defaulting the scale to 100 means a missing scale extra makes the level read as a
            // percentage already.
            val scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100)
            val status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0)
            // The intent must carry extras, because the !! throws when there are none.
            val technology = intent.extras!!.getString(BatteryManager.EXTRA_TECHNOLOGY)
            val temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0)
            val voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0)
            val sHealth = healthName(health)
            val sPlugged = plugged
            val sStatus = statusName(status)
            // Multiplying before dividing keeps integer precision: level 45 with scale 50 gives
            // 4500 / 50 = 90, so "90%", and level 1 with scale 3 gives "33%".
            val sLevel = (level * 100 / scale).toString() + "%"
            // BatteryManager reports temperature in tenths of a degree Celsius, so 315 becomes
            // 31.5.
            val sTemperature = temperature / 10.0f
            val sVoltage = voltage
            val sTechnology = technology
            val msg = String.format(
                "onReceive( health: %s, level: %s, plugged in: %d, status: %s, technology: %s,  temperature: %.1f C, voltage: %d mV, sipState: %s, connected: %b )",
                sHealth, sLevel, sPlugged, sStatus, sTechnology, sTemperature, sVoltage, sState, connected
            )
            Logger2.verbose(TAG, msg)
        } else {
            Logger2.verbose(TAG, "onReceive Data Saver Intent - " + intent.action + " sipState: " + sipState
                + ", connected: " + connected)
        }
        if (connected) {
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            if (intent.action == ConnectivityManager.ACTION_RESTRICT_BACKGROUND_CHANGED) {
                val profile = MyIDsApplication.userSession!!.userProfile
                // Any status other than DISABLED counts as data saver on, so both ENABLED and
                // WHITELISTED set the flag; a missing session or profile throws here.
                profile!!.setDataSaverEnabled(
                    cm.restrictBackgroundStatus != ConnectivityManager.RESTRICT_BACKGROUND_STATUS_DISABLED
                )
            }
        } else {
            // This runs for every broadcast received while offline, battery updates included.
            ConnectivityProclet.setConnected(context, false)
        }
    }

    /** Map battery health code to description.  */
    fun healthName(health: Int): String {
        var sHealth: String
        // Known health codes map to fixed labels, and any other code comes back as its decimal
        // text, so 42 gives "42".
        when (health) {
            BatteryManager.BATTERY_HEALTH_COLD -> sHealth = "COLD"
            BatteryManager.BATTERY_HEALTH_DEAD -> sHealth = "DEAD"
            BatteryManager.BATTERY_HEALTH_GOOD -> sHealth = "GOOD"
            BatteryManager.BATTERY_HEALTH_OVERHEAT -> sHealth = "OVERHEATED"
            BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE -> sHealth = "OVERVOLTAGE"
            BatteryManager.BATTERY_HEALTH_UNKNOWN -> sHealth = "UNKNOWN"
            BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE -> sHealth = "UNSPECIFIED_FAILURE"
            else -> sHealth = "" + health
        }
        return sHealth
    }

    /** Map battery state code to description.  */
    fun statusName(status: Int): String {
        var sStatus: String
        // Works the same way as healthName: unknown status codes are returned as their number in
        // text form.
        when (status) {
            BatteryManager.BATTERY_STATUS_CHARGING -> sStatus = "CHARGING"
            BatteryManager.BATTERY_STATUS_DISCHARGING -> sStatus = "DISCHARGING"
            BatteryManager.BATTERY_STATUS_FULL -> sStatus = "BATTERY FULL"
            BatteryManager.BATTERY_STATUS_NOT_CHARGING -> sStatus = "NOT-CHARGING"
            BatteryManager.BATTERY_STATUS_UNKNOWN -> sStatus = "UNKNOWN"
            else -> sStatus = "" + status
        }
        return sStatus
    }
}
