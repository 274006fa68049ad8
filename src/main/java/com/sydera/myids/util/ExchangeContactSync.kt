package com.sydera.myids.util

import android.content.Context
import com.sydera.myids.model.Identity

/**
 * What the line's contact source manager does for an identity (see AppSettings): taking the
 * line back after a pending lock and the Exchange folder syncs. The ContactSourceManager in use
 * implements it.
 */
interface ExchangeContactSync {

    /** Takes back the line once the screen is on again after a pending lock (PowerOffReceiver). */
    fun handleIncoming(context: Context, identity: Identity)

    /** Sends one local contact (dataId) of the identity to its Exchange folder in the given ContactSyncMode; true when done. */
    fun exchangeContact(context: Context?, identity: Long, url: String?, username: String?, password: String?,
                        mode: Int, dataId: Long, overwrite: Boolean): Boolean

    /** Syncs the identity's contacts with its Exchange folder in both directions. */
    fun syncIdentity(context: Context?, identity: Identity)

    /** Starts the Exchange sync of the identity through the device-management (Intune) build's own access. */
    fun syncExchange(context: Context, identity: Identity)

    /** Starts the Exchange sync of the identity in builds without a container or device management. */
    fun syncOther(context: Context, identity: Identity)
}
