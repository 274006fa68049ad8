package com.sydera.myids.datacalls.model

import com.sydera.myids.datacalls.provider.CallsContentProvider
import com.sydera.myids.localdb.LocalDatabase

/**
 * A row of the call history grouped by far number (view `call_groups`): the identity, the
 * number and name, the latest call's date and kind, whether it was missed and how many calls
 * there were. Read only.
 */
class CallGroupsData : LocalDatabase(CallsContentProvider.CallsUris.callGroupsUri()) {

    var id: Long = 0
    var identity: Long = 0
    var phoneNumber: String? = null
    var displayName: String? = null
    var contactId: Long = 0
    var date: Long = 0
    var type: Int = 0
    var isMissed: Boolean = false
    var callCount: Int = 0

    override fun readFromCursor(): Boolean {
        val c = cursor ?: return false
        id = c.getLong(c.getColumnIndexOrThrow("_id"))
        identity = c.getLong(c.getColumnIndexOrThrow("identity"))
        phoneNumber = c.getString(c.getColumnIndexOrThrow("phone_number"))
        displayName = c.getString(c.getColumnIndexOrThrow("display_name"))
        contactId = c.getLong(c.getColumnIndexOrThrow("contact_id"))
        date = c.getLong(c.getColumnIndexOrThrow("date"))
        type = c.getInt(c.getColumnIndexOrThrow("type"))
        isMissed = c.getInt(c.getColumnIndexOrThrow("missed")) != 0
        callCount = c.getInt(c.getColumnIndexOrThrow("count"))
        return true
    }

    /** The view takes no writes. */
    override fun fillContentValues(): Boolean = false
}
