package com.sydera.myids.setting.util

import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.network.userAvailability.UserAvailabilityResponse
import logging2.Logger2

/**
 * What the availability (business hours) screens do with the server's answers.
 */
object ScheduleUtil {
    private const val TAG = "ScheduleUtil"

    /** The server stored the schedule: the current identity keeps the time zone it answered. */
    @JvmStatic
    fun handleSetScheduleResult(response: UserAvailabilityResponse) {
        Logger2.d(TAG, "schedule stored: " + response.status + " " + response.businessHoursTimezone)
        val identity = MyIDsApplication.currentIdentity ?: return
        if (response.businessHoursTimezone != null) {
            identity.businessHoursTimezone = response.businessHoursTimezone
            identity.save(identity.rowId)
        }
    }
}
