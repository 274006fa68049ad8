/*
 * Every sync entry point builds a BemsServerRegistry of type 2, whose constructor re-reads the
 * server list and starts the directory lookup at once when the container is already authorized.
 * Sending a contact goes through BemsCreateContact, either from exchangeContact once the contact
 * is found or from updateContact. The activity given to attach serves only as the context for
 * updateContact, with the application context as fallback.
 */
package com.sydera.myids.bems

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.sydera.myids.contacts.model.GenericContact
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.model.Identity
import com.sydera.myids.util.ContactSourceManager
import com.sydera.myids.util.ExchangeContactSync
import enums.ContactSource
import logging2.Logger2
import java.lang.ref.WeakReference

/**
 * Contact source manager that keeps the identities' directory (Exchange) contacts in step with the
 * directory server: syncs look the directory up again (BemsServerRegistry), changed and queued
 * contacts are sent with BemsCreateContact. Device contacts need the contacts permission.
 */
class BemsContactSourceManager : ContactSourceManager(), ExchangeContactSync {
    /**
     * Weak, so the manager does not keep a finished activity alive; null until attach() is called.
     */
    private var activity: WeakReference<Activity>? = null

    override fun commitChanges() {
        // Only rebuilds the server list; no contact is sent.
        BemsServerRegistry.refresh()
    }

    override fun filter(activity: Activity, filterText: String?) {
        Logger2.info(TAG, "filter() - $filterText")
        // A null filter becomes the empty string, the same text onAuthorized passes for a full
        // lookup.
        BemsLookup(activity, filterText ?: "")
    }

    /**
     * When the container is not authorized yet, this only refreshes the servers and no lookup
     * starts.
     */
    override fun syncExchange(context: Context, identity: Identity) {
        BemsServerRegistry(context, identity, 2)
    }

    override fun syncExchangeFallback(context: Context, identity: Identity) {
        BemsServerRegistry(context, identity, 2)
    }

    override fun syncOther(context: Context, identity: Identity) {
        BemsServerRegistry(context, identity, 2)
    }

    override fun syncIdentity(context: Context?, identity: Identity) {
        BemsServerRegistry(context ?: MyIDsApplication.context, identity, 2)
    }

    /** The line is taken back after a pending lock: its directory contacts are synced again. */
    override fun handleIncoming(context: Context, identity: Identity) {
        BemsServerRegistry(context, identity, 2)
    }

    override fun exchangeContact(context: Context?, identity: Long, url: String?, username: String?, password: String?,
                                 mode: Int, dataId: Long, overwrite: Boolean): Boolean {
        val line = Identity()
        try {
            // && skips the contact call when the identity row cannot be loaded, returning false;
            // finally closes the Identity on every path, exceptions included.
            return line.load(identity) && exchangeContact(context ?: MyIDsApplication.context, line, url, username, password, mode, dataId, overwrite)
        } finally {
            line.close()
        }
    }

    override fun exchangeContact(context: Context, identity: Identity, url: String?, username: String?, password: String?,
                                 mode: Int, contactId: Long, overwrite: Boolean): Boolean {
        val contact = GenericContact.getContactById(identity.rowId)
        // A contact id missing from the identity's contacts closes the query and returns false; a
        // found contact stays open and goes to BemsCreateContact.
        if (!contact.moveToId(contactId)) {
            contact.close()
            return false
        }
        BemsCreateContact(context, contact)
        return true
    }

    override fun updateContact(contact: GenericContact) {
        BemsCreateContact(activity?.get() ?: MyIDsApplication.context, contact)
    }

    override fun isSourceAllowed(identityId: Long): Boolean = isSourceAvailable(identityId)

    override fun isSourceAvailable(identityId: Long): Boolean {
        // Native needs the READ_CONTACTS grant, Unknown is never available and every other source
        // always is; e.g. a Native line without the permission gives false.
        return when (ContactSource.fromValue(MyIDsApplication.contactSourceOf(identityId))) {
            ContactSource.Native -> isNativeEnabled(MyIDsApplication.context)
            ContactSource.Unknown -> false
            else -> true
        }
    }

    override fun isNativeEnabled(context: Context): Boolean =
        ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED

    override fun attach(activity: Activity) {
        this.activity = WeakReference(activity)
    }

    companion object {
        private const val TAG = "BemsContactSourceManager"
    }
}
