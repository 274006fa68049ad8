/*
 * Places an Exchange contacts request on the queue for one identity. It uses the "_id" extra, or
 * the current identity when that extra is absent, loads the identity, and starts
 * QueueExchangeContactsProclet with its Exchange credentials only if the load succeeds and the
 * device is connected. Any exception is logged, and the identity is closed in every case.
 */
package com.sydera.myids.networkframework.service.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.network.ConnectivityReceiver
import com.sydera.myids.model.Identity
import com.sydera.myids.networkframework.service.proclets.QueueExchangeContactsProclet
import logging2.Logger2

/**
 * Listen for events for placing an Exchange Contacts request onto the message queue.
 */
class ExchangeQueueReceiver : BroadcastReceiver() {

    companion object {
        // Log
        private const val TAG = "ExchangeQueueReceiver"
    }

    override fun onReceive(context: Context, intent: Intent) {
        // Get the identity id if it is provided...
        var identityId = intent.getLongExtra("_id", -1)
        // An explicit "_id" of -1 is handled the same way as a missing extra.
        if (identityId == -1L) {
            identityId = MyIDsApplication.currentIdentityId
        }
        Logger2.debug(TAG, "onReceive() - identity: $identityId")
        val identity = Identity()
        try {
            if (identity.load(identityId)) {
                // Ensure network is available
                if (ConnectivityReceiver.isConnected(context)) {
                    // The identity's Long row id is narrowed to Int for the proclet.
                    QueueExchangeContactsProclet.startService(context,
                            identity.exchangeUrl,
                            identity.exchangeUser,
                            identity.exchangePassword,
                            identity.rowId.toInt(),
                            false)
                }
            }
        } catch (e: Exception) {
            Logger2.error(TAG, "ExchangeQueueReceiverexception : " + e.message)
        } finally {
            // Runs on success, on failure and when nothing was loaded, so the identity is always
            // released.
            identity.close()
        }
    }
}
