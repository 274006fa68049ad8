package com.sydera.myids.util

import android.app.NotificationManager
import android.content.Context
import com.sydera.myids.coreapplication.MyIDsApplication

/**
 * Removes the app's notifications from the status bar.
 */
object NotificationHelper {

    private fun manager(): NotificationManager =
        MyIDsApplication.context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    fun cancel(id: Int) {
        manager().cancel(id)
    }

    /**
     * After an upgrade of the database the posted notifications may name rows that changed, so
     * they are all taken down.
     */
    fun onDatabaseUpgraded() {
        manager().cancelAll()
    }
}
