/*
 * Syncs Exchange contacts for the identity named by the "_id" extra. It first reads the profile's
 * sync interval and logs it before and after normalizing. The sync goes ahead only for a saved
 * identity whose contacts source is Exchange, and only while the device is connected. Good and Ubs
 * flavors reset the sync state and flags and then build a BemsServerRegistry, the Intune flavor
 * calls syncExchange, and every other flavor calls syncOther. The identity is closed in the
 * finally block.
 */
package com.sydera.myids.networkframework.service.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.solmetro.gd.error.GDNotAuthorizedError
import com.sydera.myids.bems.BemsServerRegistry
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.network.ConnectivityReceiver
import com.sydera.myids.model.Identity
import com.sydera.myids.util.AppUtils
import com.sydera.myids.util.AppSettings
import com.sydera.myids.util.ExchangeContactSync
import enums.ContactSource
import logging2.Logger2

/**
 * Fired to sync Exchange contacts for an identity.
 */
class ExchangeSyncReceiver : BroadcastReceiver() {

    companion object {
        // Log
        private const val TAG = "ExchangeSyncReceiver"
    }

    override fun onReceive(context: Context, intent: Intent) {
        // Pick up config here
        try {
            val profile = MyIDsApplication.userSession?.userProfile
            // Because this sits inside the try, a missing session or profile is logged and the
            // sync still goes on.
            var interval = profile!!.syncInterval
            Logger2.info(TAG, "setupExchangeSync onReceive sync-interval Before: " + interval)
            if (!TextUtils.isEmpty(interval)) {
                // The normalized interval is only logged; nothing after this block uses it.
                interval = AppUtils.normalizeInterval(interval!!)
            }
            Logger2.info(TAG, "onReceive sync-interval After: " + interval)
        } catch (ex: Exception) {
            Logger2.error(TAG, "Exception: " + ex.message)
        }

        // Get the identity id if it is provided...
        val identityId = intent.getLongExtra("_id", -1)
        // Unlike ExchangeQueueReceiver, a missing id does not fall back to the current identity;
        // the receiver simply returns.
        if (identityId == -1L) {
            return
        }
        Logger2.debug(TAG, "onReceive() - identity: $identityId")
        val identity = Identity()
        // The load runs outside the try, so the rowId > 0 check below is what skips identities
        // that were not found.
        identity.load(identityId)
        try {
            if (identity.rowId > 0 && identity.contactsUse == ContactSource.Exchange.value) {
                // Ensure network is available
                if (ConnectivityReceiver.isConnected(context)) {
                    // Build Flavors each require separate logic...
                    val buildFlavor = MyIDsApplication.userSession!!.buildFlavor
                    if (buildFlavor!!.isGood || buildFlavor.isUbs) {
                        // Nothing happens if a sync is already queued. Otherwise the state is
                        // reset to "0" and saved, both flags are cleared, and only then is the
                        // registry created with the same identity.
                        if (!ExchangeSyncFlags.isQueued(context, identityId)) {
                            identity.exchangeSyncState = "0"
                            identity.save(identityId)
                            ExchangeSyncFlags.setSynced(context, identityId, false)
                            ExchangeSyncFlags.setQueued(context, identityId, false)
                            BemsServerRegistry(MyIDsApplication.context, identity, 2)
                        }
                    } else if (buildFlavor.isIntune) {
                        (AppSettings.getContactSourceManager() as ExchangeContactSync).syncExchange(context, identity)
                    } else {
                        (AppSettings.getContactSourceManager() as ExchangeContactSync).syncOther(context, identity)
                    }
                }
            }
        } catch (e: Exception) {
            Logger2.error(TAG, "ExchangeSyncReceiverexception : " + e.message)
        } catch (e: GDNotAuthorizedError) {
            // The alarm can fire before the container is authorized (after a reboot): nothing is synced then.
            Logger2.error(TAG, "ExchangeSyncReceiver not authorized : " + e.message)
        } finally {
            // Release the identity
            identity.close()
        }
    }
}
