/*
 * Shows how far the device's time zone is from a server business-hours time zone stored on the
 * current identity. bindViews loads the identity and splits its "|"-separated time zone text into
 * a name, a label and a signed "HH:MM" offset. It passes these to calculateOffsetParts, which
 * returns the device-minus-server difference as signed hour and minute strings. The sign of the
 * hours, or of the minutes when the hours are zero, picks an "ahead" or "behind" message, and an
 * exact match hides the duration row. Parsing failures are only logged, and the identity is closed
 * whenever it was created.
 */
package com.sydera.myids.setting.control.base

import android.text.TextUtils
import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.TextView
import com.sydera.moviusgood.R
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.model.Identity
import com.sydera.myids.setting.SettingItem
import logging2.Logger2
import java.util.TimeZone

@SuppressLint("ViewConstructor", "SetTextI18n")
class BusinessHoursTimeZoneView constructor(context: Context, item: SettingItem?) : SettingControl(context, item!!, R.layout.setting_business_hour_timezone_textview_layout) {
    private var durationView: TextView? = null
    private var timeZoneTitleView: TextView? = null

    companion object {
        private const val TAG = "SettingTextForBusinessHours"
    }

    init {
        bindViews(context)
    }

    // Returns the difference between the current and the server time zone as [hours, minutes]
    private fun calculateOffsetParts(serverTimeZone: Array<String>, currentTimezone: String): Array<String?> {
        // The device offset is read for this instant, so it includes any daylight saving now in
        // effect. The server offset is fixed text and has no daylight rule.
        val currentTimeInMillis = System.currentTimeMillis()
        val time1offset = TimeZone.getTimeZone(currentTimezone).getOffset(currentTimeInMillis)
        // Field [2] must be "H:M" with an optional leading minus. Fewer than three fields, no
        // colon or non-numeric parts make this throw, and bindViews catches it.
        val offSet = serverTimeZone[2].split(":").toTypedArray()
        var offSetHour = offSet[0]
        var offset2IsNegative = false
        // The minus is removed here and applied to the whole total later, so "-05:30" becomes -(5h
        // + 30m) rather than -5h + 30m.
        if (offSet[0].contains("-")) {
            offset2IsNegative = true
            offSetHour = offSet[0].replace("\\-".toRegex(), "")
        }
        val time2offset: Int = offSetHour.toInt() * 60 * 60 * 1000 + offSet[1].toInt() * 60 * 1000
        val time2Offset = if (offset2IsNegative) -time2offset else time2offset

        Logger2.debug(TAG, "GMT Offset: $time1offset")
        Logger2.debug(TAG, "serverOffset: $time2Offset")

        // Example: a device at +05:30 (19,800,000 ms) and a server at "-04:00" (-14,400,000 ms)
        // give 34,200,000 ms, which splits into 9 hours and 30 minutes.
        val totalTimeDifference: Int = (time1offset - time2Offset)
        val hours = totalTimeDifference / (60 * 60 * 1000)
        // Integer division truncates toward zero, and Kotlin's % keeps the dividend's sign. A
        // negative difference therefore gives negative hours and minutes, such as -9 and -30 for
        // -34,200,000 ms.
        val minutes = totalTimeDifference / (60 * 1000) % 60
        val completeDifference = arrayOf<String?>(hours.toString(), minutes.toString())
        Logger2.debug(TAG, "Hours:Minutes " + completeDifference[0] + ":" + completeDifference[1])
        return completeDifference
    }

    private fun splitResponse(response: String?): Array<String> {
        return response!!.split("|").toTypedArray()
    }

    @SuppressLint("SetTextI18n")
    override fun bindViews(context: Context?) {
        super.bindViews(context)

        // Declared outside the try so finally can close it; it stays null if a view lookup throws
        // first.
        var identity: Identity? = null
        try {
            durationView = findViewById<View>(R.id.calculatedDuration) as TextView
            timeZoneTitleView = findViewById<View>(R.id.titleTiemZone) as TextView
            identity = Identity().also { it.load(mSettingActivity.identityId()) }
            // no server time zone to show
            if (TextUtils.isEmpty(identity.businessHoursTimezone)) {
                return
            }
            val timeZoneData = splitResponse(identity.businessHoursTimezone)
            val timezoneName = TimeZone.getDefault().id
            val differenceInTime = calculateOffsetParts(timeZoneData, timezoneName)
            // Positive hours mean the device is ahead of the server. The minutes share that sign,
            // so the minus is stripped only for display.
            if (differenceInTime[0]?.toInt() != 0 && differenceInTime[0]?.toInt()!! > 0) {
                timeZoneTitleView?.visibility = VISIBLE
                durationView?.visibility = VISIBLE
                timeZoneTitleView?.text = String.format(resources.getString(R.string.manage_availability_server_timezone),
                        "${timeZoneData[0]}(${timeZoneData[1]})")
                if (differenceInTime[1]?.toInt() != 0) {
                    val minutes = differenceInTime[1]?.replace("\\-".toRegex(), "")
                    durationView?.text = String.format(resources.getString(R.string.manage_availability_time_ahead),
                            "${differenceInTime[0]}:$minutes")
                } else {
                    durationView?.text = String.format(resources.getString(R.string.manage_availability_time_ahead),
                            differenceInTime[0] + ":00")
                }
            } else if (differenceInTime[0]?.toInt() != 0 && differenceInTime[0]?.toInt()!! < 0) {
                timeZoneTitleView?.visibility = VISIBLE
                durationView?.visibility = VISIBLE
                val hours = differenceInTime[0]?.replace("\\-".toRegex(), "")
                timeZoneTitleView?.text = String.format(resources.getString(R.string.manage_availability_server_timezone),
                        "${timeZoneData[0]}(${timeZoneData[1]})")
                if (differenceInTime[1]?.toInt() != 0) {
                    val minutes = differenceInTime[1]?.replace("\\-".toRegex(), "")
                    durationView?.text = String.format(resources.getString(R.string.manage_availability_time_behind),
                            "$hours:$minutes")
                } else {
                    durationView?.text = String.format(resources.getString(R.string.manage_availability_time_behind),
                            hours + ":00")
                }
            } else if (differenceInTime[1]?.toInt() != 0 && differenceInTime[1]?.toInt()!! > 0) {
                // less than an hour ahead
                timeZoneTitleView?.visibility = VISIBLE
                durationView?.visibility = VISIBLE
                timeZoneTitleView?.text = String.format(resources.getString(R.string.manage_availability_server_timezone),
                        "${timeZoneData[0]}(${timeZoneData[1]})")
                if (differenceInTime[1]?.toInt() != 0) {
                    val minutes = differenceInTime[1]?.replace("\\-".toRegex(), "")
                    durationView?.text = String.format(resources.getString(R.string.manage_availability_time_ahead),
                            "00:" + minutes)
                } else {
                    durationView?.text = String.format(resources.getString(R.string.manage_availability_time_ahead),
                            differenceInTime[0] + ":00")
                }
            } else if (differenceInTime[1]?.toInt() != 0 && differenceInTime[1]?.toInt()!! < 0) {
                // less than an hour behind
                timeZoneTitleView?.visibility = VISIBLE
                durationView?.visibility = VISIBLE
                val hours = differenceInTime[0]?.replace("\\-".toRegex(), "")
                timeZoneTitleView?.text = String.format(resources.getString(R.string.manage_availability_server_timezone),
                        "${timeZoneData[0]}(${timeZoneData[1]})")
                if (differenceInTime[1]?.toInt() != 0) {
                    val minutes = differenceInTime[1]?.replace("\\-".toRegex(), "")
                    durationView?.text = String.format(resources.getString(R.string.manage_availability_time_behind),
                            "00:" + minutes)
                } else {
                    durationView?.text = String.format(resources.getString(R.string.manage_availability_time_behind),
                            hours + ":00")
                }
            } else {
                // same offset as the server
                timeZoneTitleView?.text = String.format(resources.getString(R.string.manage_availability_server_timezone),
                        "${timeZoneData[0]}(${timeZoneData[1]})")
                durationView?.visibility = GONE
            }
        } catch (e: Exception) {
            Logger2.error(TAG, "init exception: $e")
        } finally {
            identity?.close()
        }
    }
}
