/*
 * Adds a time zone text row and a business hours view under the common rows and fills the time
 * zone from the identity. On an identity screen with an organization id and a token, it runs the
 * schedule read in the activity scope and then binds the view. Changes to the time zone row go to
 * the server; every other row falls through to the common handling.
 */
package com.sydera.myids.setting

import android.os.Bundle
import android.text.InputType
import com.sydera.moviusgood.R
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.network.userAvailability.UserAvailabilityRequest
import com.sydera.myids.setting.control.base.BusinessHoursTimeZoneView
import com.sydera.myids.setting.control.base.SettingEditText
import com.sydera.myids.setting.util.GetScheduleJob
import com.sydera.myids.setting.util.SetScheduleJob
import kotlinx.coroutines.launch

/**
 * An identity's availability (template IdentityAvailability): its business hours schedule is read
 * from the server on opening (GetScheduleJob), and a new business hours time zone is stored there
 * (SetScheduleJob).
 */
class SettingAvailActivity : SettingActivity() {

    override val TAG: String = "SettingAvailActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        // super.onCreate must run first, because it loads the identity and builds the
        // control_layout that the two rows are added to.
        super.onCreate(savedInstanceState)
        val timeZone = SettingEditText(this, SettingItem.IdentityTimeZone, R.string.settings_business_hours_time_zone, InputType.TYPE_CLASS_TEXT)
        findViewById<android.view.ViewGroup>(R.id.control_layout)?.addView(timeZone)
        timeZone.onSettingLoad(identity().businessHoursTimezone)
        val schedule = BusinessHoursTimeZoneView(this, SettingItem.IdentityTimeZone)
        findViewById<android.view.ViewGroup>(R.id.control_layout)?.addView(schedule)
        val orgId = MyIDsApplication.userSession?.userProfile?.getConfigValue("organizationId")
        val token = MyIDsApplication.settings.token
        if (identityId() != -1L && orgId != null && token != null) {
            // bindViews runs only after the job's suspending call returns, on the scope's main
            // dispatcher. If the screen is destroyed first, the scope is cancelled and the view is
            // never bound.
            activityScope().launch { GetScheduleJob(identity(), orgId, token)(); schedule.bindViews(this@SettingAvailActivity) }
        }
    }

    override fun onSettingSelected(id: SettingItem?, value: String?) {
        if (id == SettingItem.IdentityTimeZone) {
            // The organization id and token may be null here, because this path does not check
            // them the way onCreate does.
            val request = UserAvailabilityRequest(
                identity().number, MyIDsApplication.userSession?.userProfile?.getConfigValue("organizationId"), MyIDsApplication.settings.token,
                businessHoursTimezone = value
            )
            activityScope().launch { SetScheduleJob(request)() }
            // Returning here keeps the time zone out of SettingUtil.handleAction.
            return
        }
        super.onSettingSelected(id, value)
    }
}
