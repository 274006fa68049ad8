package com.sydera.myids.networkframework.service.receivers

import android.content.Context
import android.content.SharedPreferences
import com.sydera.myids.coreapplication.MyIDsApplication

/**
 * Per identity, whether its Exchange contacts are queued for a directory sync and whether they
 * have been synced; kept across restarts so repeated sync alarms do not restart a sync under way.
 */
object ExchangeSyncFlags {

    private fun prefs(): SharedPreferences =
        MyIDsApplication.context.getSharedPreferences("exchange_sync_flags", Context.MODE_PRIVATE)

    @JvmStatic
    fun isQueued(identityId: Long): Boolean = prefs().getBoolean("queued_$identityId", false)

    @JvmStatic
    fun setQueued(identityId: Long, queued: Boolean) {
        prefs().edit().putBoolean("queued_$identityId", queued).apply()
    }

    @JvmStatic
    fun setSynced(identityId: Long, synced: Boolean) {
        prefs().edit().putBoolean("synced_$identityId", synced).apply()
    }
}
