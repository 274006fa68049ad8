package com.sydera.myids.util

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import com.sydera.myids.coreapplication.MyIDsApplication

/**
 * The notification policy of a managed (EMM) install: when the container has authorized the app,
 * notifications follow the device's notification state for the app.
 */
class PolicyProvider private constructor() {

    /** "BLOCKED" when the app's notifications are turned off, else "ALLOWED". */
    fun getNotificationState(context: Context): String =
        if (NotificationManagerCompat.from(context).areNotificationsEnabled()) "ALLOWED" else "BLOCKED"

    companion object {
        private val policy = PolicyProvider()

        @JvmStatic
        fun getPolicy(): PolicyProvider? = policy

        @JvmStatic
        fun isNotificationPolicyEnabled(): Boolean = MyIDsApplication.settings.isEmmAuthorized
    }
}
