/*
 * Works out how much of a fixed window is left between two dates, and either schedules a wake-up
 * alarm for the rest of it or clears the current identity's isE911TwentyFourHrsEnabled flag once
 * it has run out. The window length, the AlarmManager and the PendingIntent are shared object
 * state. setEmergencyAlarm both sets the flag and arms the alarm. The setter replaces the window
 * length that handleElapsedTime uses.
 */
package com.sydera.myids.util

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.model.Identity
import com.sydera.myids.networkframework.service.receivers.E911SceduleAlaram
import logging2.Logger2
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Contains Util for Date
 */
object DateUtils2 {

    private const val TAG = "DateUtils"
    private const val DATE_PATTERN = "EEEE,MMMM d,yyyy h:mm,a"
    private const val SECONDS_IN_MILLI: Long = 1000
    private const val SECONDS_PER_MINUTE: Long = 60
    private var alarmMgr: AlarmManager? = null
    private var alarmIntent: PendingIntent? = null
    private const val MINUTES_DAY: Long = 24 * 60
    /**
     * Window length in milliseconds, 86,400,000 by default; handleElapsedTime subtracts the
     * elapsed time from it to get the alarm delay.
     */
    private var E911_24HRS_TIME = (24 * 60 * 60 * 1000).toLong()

    /**
     * To get Display Date
     *
     * @param secondsSinceUnixEpoch
     * -timestamp
     * @return -Date
     */
    fun secondsToDate(secondsSinceUnixEpoch: Long): Date {

        // Date takes milliseconds since the epoch, so 1,700,000,000 seconds becomes
        // 1,700,000,000,000 ms.
        val milliSecondsSinceUnixEpoch = secondsSinceUnixEpoch * SECONDS_IN_MILLI

        val date = Date(milliSecondsSinceUnixEpoch)

        val inputSdf = SimpleDateFormat(DATE_PATTERN, Locale.ENGLISH)
        val timeZone = TimeZone.getTimeZone("UTC")
        inputSdf.timeZone = timeZone

        return date
    }

    fun handleElapsedTime(startDate: Date, endDate: Date) {
        try {
            // The divisions below truncate, so 90,500 ms gives 90 seconds, 1 minute and 0 hours.
            val milliSecondsElapsedTime = endDate.time - startDate.time  // result in milliseconds
            val seconds = milliSecondsElapsedTime / 1000
            val minutes = milliSecondsElapsedTime / 60000
            val hours = milliSecondsElapsedTime / 3600000

            // display elapsed time in logs
            Logger2.error(TAG, "Elapsed Seconds = $seconds")
            Logger2.error(TAG, "Elapsed Minutes = $minutes")
            Logger2.error(TAG, "Elapsed Hours = $hours")
            Logger2.error(TAG, "Elapsed Milli Seconds = $milliSecondsElapsedTime")
            // The test uses whole minutes against 1,440. For example, 10 hours elapsed is 600
            // minutes, so the alarm fires in 86,400,000 − 36,000,000 = 50,400,000 ms, which is 14
            // hours.
            if (minutes < MINUTES_DAY) {
                setEmergencyAlarm(E911_24HRS_TIME - milliSecondsElapsedTime)
            } else {
                // The window has passed, so the flag is cleared, but only if the current identity
                // loads; errors are logged and the identity is closed in finally.
                val identity = Identity()

                try {
                    val app = MyIDsApplication
                    // Load identity
                    if (identity.load(app.currentIdentityId)) {
                        identity.isE911TwentyFourHrsEnabled = false
                        identity.update(identity.rowId)
                        identity.close()
                    }
                } catch (exception: Exception) {
                    Logger2.error(TAG, exception.message)
                } finally {
                    identity.close()
                }
            }

        } catch (e: Exception) {
            Logger2.error(TAG, e.message)
        }

    }

    fun getE911_24HRS_TIME(): Long {
        return E911_24HRS_TIME
    }

    fun setE911_24HRS_TIME(eE911_24HRS_TIME_TEST: Long) {
        E911_24HRS_TIME = eE911_24HRS_TIME_TEST
    }

    /**
     * Marks the current identity's flag true, then sets a wake-up broadcast to E911SceduleAlaram
     * `time` ms from now on the since-boot clock; exceptions are only logged.
     */
    fun setEmergencyAlarm(time: Long) {
        val identity = Identity()
        try {
            val app = MyIDsApplication
            // Load identity
            if (identity.load(app.currentIdentityId)) {
                identity.isE911TwentyFourHrsEnabled = true
                identity.update(identity.rowId)
                identity.close()
            }
            Logger2.info(TAG, "set emergency 24 hrs Alarm")
            alarmMgr = app.context?.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            val intent = Intent(app.context, E911SceduleAlaram::class.java)
            // A fixed request code of 0 with FLAG_UPDATE_CURRENT yields the same PendingIntent on
            // every call. Cancelling it before setting therefore leaves a single pending alarm.
            alarmIntent = PendingIntent.getBroadcast(app.context, 0, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
            // Set the alarm to fire after the given delay,
            // measured with AlarmManager.ELAPSED_REALTIME_WAKEUP from the current time since boot
            if (alarmMgr != null) {
                alarmMgr?.cancel(alarmIntent!!)
                alarmMgr!!.set(
                        AlarmManager.ELAPSED_REALTIME_WAKEUP,
                        SystemClock.elapsedRealtime() + time,
                        alarmIntent!!
                )
            }
        } catch (e: Exception) {
            Logger2.error(TAG, e.message)
        } finally {
            identity.close()
        }
    }
}
