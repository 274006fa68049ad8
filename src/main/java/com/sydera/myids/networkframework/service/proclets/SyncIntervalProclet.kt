package com.sydera.myids.networkframework.service.proclets

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.model.Identity
import com.sydera.myids.networkframework.service.BackProcessorService
import com.sydera.myids.networkframework.service.receivers.ExchangeSyncReceiver
import com.sydera.myids.setting.SettingItem
import logging2.Logger2

/**
 * Stores a new Exchange sync interval and re-arms the repeating alarm that fires
 * ExchangeSyncReceiver for the current identity.
 */
class SyncIntervalProclet : Proclet() {

    override fun handle(extras: Bundle?) {
        val interval = extras?.getString(EXTRA_SETTING_VALUE)
        Logger2.info(TAG, "sync interval: $interval (${extras?.getString(EXTRA_CONTROLID)})")
        MyIDsApplication.userSession?.userProfile?.syncInterval = interval
        val context = MyIDsApplication.context
        val identity = Identity()
        try {
            if (identity.load(MyIDsApplication.currentIdentityId)) {
                schedule(context, identity.rowId, identity.exchangeSyncInterval)
            }
        } finally {
            identity.close()
        }
    }

    companion object {
        private const val TAG = "SyncIntervalProclet"
        private const val ACTION_SYNC_INTERVAL =
            "com.sydera.myids.networkframework.service.action.syncInterval"

        fun update(context: Context?, controlId: SettingItem?, interval: String?) {
            val intent = Intent(context, BackProcessorService::class.java)
            intent.action = ACTION_SYNC_INTERVAL
            intent.putExtra(Proclet.EXTRA_CONTROLID, controlId?.name)
            intent.putExtra(Proclet.EXTRA_SETTING_VALUE, interval)
            if (!BackProcessorService.hasProclet(ACTION_SYNC_INTERVAL)) {
                BackProcessorService.registerProclet(ACTION_SYNC_INTERVAL, SyncIntervalProclet())
            }
            BackProcessorService.startAction(context, intent)
        }

        /**
         * Repeats ExchangeSyncReceiver for the identity every intervalMillis; 0 or less cancels it.
         */
        fun schedule(context: Context, identityId: Long, intervalMillis: Long) {
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            val intent = Intent(context, ExchangeSyncReceiver::class.java).putExtra("_id", identityId)
            val pending = PendingIntent.getBroadcast(context, identityId.toInt(), intent,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
            alarmManager.cancel(pending)
            if (intervalMillis > 0) {
                alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                    SystemClock.elapsedRealtime() + intervalMillis, intervalMillis, pending)
            }
        }
    }
}
