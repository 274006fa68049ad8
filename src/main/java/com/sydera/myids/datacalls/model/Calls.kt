/*
 * Maps rows of the `calls` table onto fields: readFromCursor copies the current cursor row in,
 * fillContentValues copies the fields out for insert and save, both by way of LocalDatabase.
 * logCall turns an ended AlgorithmStore call into a new row, and mapRelationshipNumbers later
 * fills the relationship number of rows that still lack it. queryNumber and the inherited cursor
 * walk reuse one instance for reading.
 */
package com.sydera.myids.datacalls.model

import android.content.ContentValues
import android.provider.CallLog
import com.sydera.myids.contacts.model.GenericContact
import com.sydera.myids.contacts.utils.ContactsUtil
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.datacalls.algo.AlgorithmStore
import com.sydera.myids.datacalls.provider.CallsContentProvider
import com.sydera.myids.localdb.LocalDatabase
import com.sydera.myids.model.Identity
import com.sydera.myids.model.RelationshipRecord
import logging2.Logger2
import org.pjsip.pjsua2.pjsip_status_code

/**
 * A row of the call log: the far number, the identity called or calling, when, how long and the
 * kind (CallLog.Calls types: incoming, outgoing, missed, rejected).
 */
class Calls : LocalDatabase(CallsContentProvider.CallsUris.contentUri()) {

    var id: Long = 0
    var identity: Long = 0
    var number: String? = null
    /**
     * Column `relation_num`; logCall leaves it null and mapRelationshipNumbers fills it
     * afterwards.
     */
    var relationNumber: String? = null
    var name: String? = null
    var date: Long = 0
    var duration: Long = 0
    var type: Int = 0
    /**
     * logCall sets this only for missed calls; rejected calls are not flagged new.
     */
    var isNew: Boolean = false
    var contactId: Long = 0

    /**
     * getColumnIndexOrThrow throws for a projection that lacks any of these columns instead of
     * leaving a field at its default.
     */
    override fun readFromCursor(): Boolean {
        val c = cursor ?: return false
        id = c.getLong(c.getColumnIndexOrThrow("_id"))
        identity = c.getLong(c.getColumnIndexOrThrow("identity"))
        number = c.getString(c.getColumnIndexOrThrow("number"))
        relationNumber = c.getString(c.getColumnIndexOrThrow("relation_num"))
        name = c.getString(c.getColumnIndexOrThrow("name"))
        date = c.getLong(c.getColumnIndexOrThrow("date"))
        duration = c.getLong(c.getColumnIndexOrThrow("duration"))
        type = c.getInt(c.getColumnIndexOrThrow("type"))
        isNew = c.getInt(c.getColumnIndexOrThrow("new")) != 0
        contactId = c.getLong(c.getColumnIndexOrThrow("contact_id"))
        return true
    }

    /**
     * A fresh ContentValues each time; `_id` is not written, so an insert gets its key from the
     * table.
     */
    override fun fillContentValues(): Boolean {
        contentValues = ContentValues()
        putLong("identity", identity)
        putString("number", number)
        putString("relation_num", relationNumber)
        putString("name", name)
        putLong("date", date)
        putLong("duration", duration)
        putInt("type", type)
        putBoolean("new", isNew)
        putLong("contact_id", contactId)
        return true
    }

    /**
     * Fills the relationship number of the logged calls that have none, from the relationships
     * stored for their identity.
     */
    fun mapRelationshipNumbers() {
        val rows = ArrayList<Calls>()
        try {
            // The one argument binds the empty-string test; NULL needs no argument.
            if (query("relation_num IS NULL OR relation_num=?", arrayOf(""), null)) {
                do {
                    // Each matching row is copied into its own Calls object so that this object's
                    // cursor can be closed before any save runs; relationNumber is not copied
                    // because it is null or empty here anyway.
                    rows.add(Calls().also {
                        it.id = id
                        it.identity = identity
                        it.number = number
                        it.name = name
                        it.date = date
                        it.duration = duration
                        it.type = type
                        it.isNew = isNew
                        it.contactId = contactId
                    })
                } while (next())
            }
        } finally {
            // The cursor is closed before the lookups and saves below, on success and on failure.
            close()
        }
        for (row in rows) {
            // Rows without a far number are skipped.
            val guest = row.number ?: continue
            val relation = RelationshipRecord().getRelationshipNumber2(guest, row.identity, false)
            // A row whose lookup gives null or empty stays unchanged and is matched again by the
            // next run.
            if (!relation.isNullOrEmpty()) {
                row.relationNumber = relation
                // Written back by its own row id.
                row.save(row.id)
            }
        }
    }

    /** The calls with [number] on [identityId], newest first. */
    fun queryNumber(identityId: Long, number: String): Boolean =
        query("identity=? AND number=?", arrayOf(identityId.toString(), number), "date DESC")

    companion object {
        private const val TAG = "Calls"

        /** The contact of [accountId] (identity) that has [number]. */
        fun findContact(accountId: Long, number: String): GenericContact? =
            ContactsUtil.getContactFromNumber(number, accountId)

        /**
         * Writes the log row of a call that ended: answered calls with their duration, incoming
         * calls never answered as missed (or rejected when declined here), with the name of the
         * call's contact.
         */
        fun logCall(call: AlgorithmStore.CallInfo, inbound: Boolean, lastStatusCode: Int): Long {
            val row = Calls()
            val identity = Identity()
            try {
                // When no identity has the call's identity number, row.identity stays 0.
                if (call.identityNumber != null &&
                    identity.query("number=?", arrayOf(call.identityNumber), null)) {
                    row.identity = identity.rowId
                }
                row.number = call.number
                row.contactId = call.contactId
                // A contact id of 0 or less gives no name.
                row.name = if (call.contactId > 0) ContactsUtil.getOverlayDisplayName(MyIDsApplication.context, call.contactId) else null
                row.date = call.createdTime
                val answered = call.getStartTime() > 0L
                // Integer seconds, truncated: answered at 10:00:00.000 and ended at 10:01:05.500
                // gives 65500 ms / 1000 = 65.
                row.duration = if (answered) (System.currentTimeMillis() - call.getStartTime()) / 1000 else 0L
                // An outgoing call is logged as outgoing whether or not it was answered; only
                // inbound calls are split into answered, declined (SIP 603) and missed.
                row.type = when {
                    !inbound -> CallLog.Calls.OUTGOING_TYPE
                    answered -> CallLog.Calls.INCOMING_TYPE
                    lastStatusCode == pjsip_status_code.PJSIP_SC_DECLINE -> CallLog.Calls.REJECTED_TYPE
                    else -> CallLog.Calls.MISSED_TYPE
                }
                row.isNew = row.type == CallLog.Calls.MISSED_TYPE
                // The new row id, or -1 from the catch below.
                return row.insert()
            } catch (e: Exception) {
                Logger2.error(TAG, "logCall() - exception: " + e.message)
                return -1
            } finally {
                // Both are closed on every path, including the return inside the try.
                identity.close()
                row.close()
            }
        }
    }
}
