package com.sydera.myids.networkframework.service.receivers

import android.content.Context
import android.content.SharedPreferences

/**
 * Per identity, whether its Exchange contacts are queued for a directory sync and whether they
 * have been synced; kept across restarts so repeated sync alarms do not restart a sync under way.
 */
object ExchangeSyncFlags {

    private fun prefs(context: Context): SharedPreferences =
        context.getSharedPreferences("exchange_sync_flags", Context.MODE_PRIVATE)

    @JvmStatic
    fun isQueued(context: Context, identityId: Long): Boolean = prefs(context).getBoolean("queued_$identityId", false)

    @JvmStatic
    fun setQueued(context: Context, identityId: Long, queued: Boolean) {
        prefs(context).edit().putBoolean("queued_$identityId", queued).apply()
    }

    @JvmStatic
    fun setSynced(context: Context, identityId: Long, synced: Boolean) {
        prefs(context).edit().putBoolean("synced_$identityId", synced).apply()
    }
}
