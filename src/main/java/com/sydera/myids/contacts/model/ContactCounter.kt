package com.sydera.myids.contacts.model

import com.sydera.myids.contacts.provider.ContactsContentProvider
import com.sydera.myids.localdb.LocalDatabase

/**
 * Counts rows of the app's Contacts table without reading them.
 */
class ContactCounter : LocalDatabase(ContactsContentProvider.ContactsUris.contactsUri()) {

    override fun readFromCursor(): Boolean = true

    override fun fillContentValues(): Boolean = false

    /** The number of the identity's contacts with the given row id (0 or 1). */
    fun countForIdentity(identity: Long, rowId: Long): Int =
        count("identity=? AND _id=?", arrayOf(identity.toString(), rowId.toString()))
}
