/*
 * Turns connectivity reports into action intents for BackProcessorService and, when an intent is
 * handled, posts a NetworkEvent only if the state differs from the stored one. setConnected
 * registers the proclet if it is missing, then starts the action; handle compares the report with
 * the shared flag and updates it.
 */
package com.sydera.myids.networkframework.service.proclets

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.sydera.myids.networkframework.service.BackProcessorService
import com.sydera.myids.networkframework.service.network.NetworkEvent
import logging2.Logger2
import org.greenrobot.eventbus.EventBus

/**
 * Records the connected state reported by the receivers and tells the subscribers when it
 * changes.
 */
class ConnectivityProclet : Proclet() {

    override fun handle(extras: Bundle?) {
        // Null extras or a missing value count as disconnected.
        val connected = extras?.getBoolean(EXTRA_VALUE, false) ?: false
        Logger2.debug(TAG, "connected: $connected (was $isNetworkConnected)")
        // Repeated reports of the same state post nothing; because the flag starts true, a first
        // report of true is silent and a first report of false posts NetworkEvent(false).
        if (connected != isNetworkConnected) {
            isNetworkConnected = connected
            EventBus.getDefault().post(NetworkEvent(connected))
        }
    }

    companion object {
        private const val TAG = "ConnectivityProclet"
        private const val ACTION_CONNECTIVITY =
            "com.sydera.myids.networkframework.service.action.connectivity"

        /** Last state handled; a change is posted as a NetworkEvent. */
        @Volatile
        var isNetworkConnected = true
            private set

        fun setConnected(context: Context?, connected: Boolean) {
            val intent = Intent(context, BackProcessorService::class.java)
            intent.action = ACTION_CONNECTIVITY
            intent.putExtra(Proclet.EXTRA_VALUE, connected)
            if (!BackProcessorService.hasProclet(ACTION_CONNECTIVITY)) {
                BackProcessorService.registerProclet(ACTION_CONNECTIVITY, ConnectivityProclet())
            }
            BackProcessorService.startAction(context, intent)
        }
    }
}
