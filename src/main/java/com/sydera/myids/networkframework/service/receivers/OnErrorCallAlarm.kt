package com.sydera.myids.networkframework.service.receivers

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import com.sydera.myids.coreapplication.corevoip.sip.SipAccountManager2
import com.sydera.myids.coreapplication.network.ConnectivityReceiver
import logging2.Logger2

/**
 * Alarm that registers SIP again a while after the network changed, so calls that failed on the
 * old network can be placed on the new one. Each reschedule replaces the pending alarm.
 */
class OnErrorCallAlarm : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        if (ConnectivityReceiver.isConnected(context)) {
            Logger2.info(TAG, "onReceive: register SIP")
            SipAccountManager2.getInstance().register(TAG, true)
        } else {
            Logger2.info(TAG, "onReceive: no network, retry later")
            reschedule(TAG, context)
        }
    }

    companion object {
        private const val TAG = "OnErrorCallAlarm"

        /** Delay between a network change and the re-registration. */
        const val RETRY_DELAY_MS = 30_000L

        fun reschedule(tag: String, context: Context) {
            Logger2.debug(TAG, "reschedule from $tag")
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            val pending = PendingIntent.getBroadcast(context, 0, Intent(context, OnErrorCallAlarm::class.java),
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
            alarmManager.cancel(pending)
            alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + RETRY_DELAY_MS, pending)
        }
    }
}
