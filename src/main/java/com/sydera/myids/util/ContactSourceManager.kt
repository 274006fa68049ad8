package com.sydera.myids.util

import android.app.Activity
import android.content.Context
import com.sydera.myids.contacts.model.GenericContact
import com.sydera.myids.model.Identity
import enums.ContactSource

/**
 * Manages the contacts of the current line's contact source (local, native or Exchange). Each
 * source's manager extends this; AppSettings hands out the one in use.
 */
abstract class ContactSourceManager {

    /**
     * Adds the stored contact with the given id to the identity's listed contacts and hands it to
     * updateContact, unless it came from the directory (which has it already).
     */
    fun importContactToIdentity(activity: Activity?, identity: Identity?, contactId: Long) {
        if (activity != null) attach(activity)
        val contact = GenericContact.getContactById(identity?.rowId ?: return)
        if (contact.moveToId(contactId)) {
            contact.setInVisibleGroup(true)
            contact.setIdentityValue(identity.rowId)
            contact.updateById(contactId)
            if (contact.getContactSnapshot()?.source != ContactSource.Exchange.name) updateContact(contact)
        }
    }
    /** Applies the changes made to the line's source settings (e.g. cleared Exchange details). */
    abstract fun commitChanges()

    /** Filters the contact list shown in activity by filterText (null or empty shows all). */
    abstract fun filter(activity: Activity, filterText: String?)

    /** Syncs the identity's directory (Exchange) contacts. */
    abstract fun syncExchange(context: Context, identity: Identity)

    /** Syncs the identity's directory contacts where the primary sync path is not available. */
    abstract fun syncExchangeFallback(context: Context, identity: Identity)

    /** Syncs the identity's contacts of another source. */
    abstract fun syncOther(context: Context, identity: Identity)

    /** Syncs the identity's contacts after its queued contacts were sent. */
    abstract fun syncIdentity(context: Context?, identity: Identity)

    /** Sends the identity's contact with the given id to the directory; true when it was sent. */
    abstract fun exchangeContact(context: Context, identity: Identity, url: String?, username: String?, password: String?,
                                 mode: Int, contactId: Long, overwrite: Boolean): Boolean

    /** Sends a changed contact to the directory. */
    abstract fun updateContact(contact: GenericContact)

    /** Whether the identity may use its contact source. */
    abstract fun isSourceAllowed(identityId: Long): Boolean

    /** Whether the identity's contact source can be read now. */
    abstract fun isSourceAvailable(identityId: Long): Boolean

    /** Whether the device's contacts can be read. */
    abstract fun isNativeEnabled(context: Context): Boolean

    /** The screen the manager reports to. */
    abstract fun attach(activity: Activity)
}
