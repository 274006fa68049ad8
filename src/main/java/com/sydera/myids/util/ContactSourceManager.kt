package com.sydera.myids.util

import android.app.Activity
import android.content.Context
import com.sydera.myids.model.Identity

/**
 * Manages the contacts of the current line's contact source (local, native or Exchange). Each
 * source's manager extends this; AppSettings hands out the one in use.
 */
abstract class ContactSourceManager {
    /** Applies the changes made to the line's source settings (e.g. cleared Exchange details). */
    abstract fun commitChanges()

    /** Filters the contact list shown in activity by filterText (null or empty shows all). */
    abstract fun filter(activity: Activity, filterText: String?)

    /** Takes back the line once the screen is on again after a pending lock (PowerOffReceiver). */
    abstract fun handleIncoming(context: Context, identity: Identity)

    /** Sends one local contact (dataId) of the identity to its Exchange folder in the given ContactSyncMode; true when done. */
    abstract fun exchangeContact(context: Context?, identity: Long, url: String?, username: String?, password: String?,
                                 mode: Int, dataId: Long, overwrite: Boolean): Boolean

    /** Syncs the identity's contacts with its Exchange folder in both directions. */
    abstract fun syncIdentity(context: Context?, identity: Identity)

    /** Starts the Exchange sync of the identity through the device-management (Intune) build's own access. */
    abstract fun syncExchange(context: Context, identity: Identity)

    /** Starts the Exchange sync of the identity in builds without a container or device management. */
    abstract fun syncOther(context: Context, identity: Identity)
}
