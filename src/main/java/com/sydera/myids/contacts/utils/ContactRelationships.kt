package com.sydera.myids.contacts.utils

import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.localdb.provider.RelationshipsContentProvider
import logging2.Logger2

/**
 * The relationship numbers stored in the Relationships table, keyed by number. The table keeps no
 * type for a number, so an entry's relationshipType stays null unless a caller sets it.
 */
object ContactRelationships {
    private const val TAG = "ContactRelationships"

    class Entry(val relationNumber: String, val guestNumber: String?, val identity: Long) {
        var relationshipType: String? = null
    }

    /** All stored relationship numbers; tag is only written to the log. */
    @JvmStatic
    fun loadRelationships(tag: String): HashMap<String, Entry> {
        val result = HashMap<String, Entry>()
        MyIDsApplication.context.contentResolver.query(
            RelationshipsContentProvider.RelationshipsContract.RELATIONSHIPS_URI,
            arrayOf("relation_num", "guest_num", "identity"), null, null, null)?.use { c ->
            while (c.moveToNext()) {
                val number = c.getString(0) ?: continue
                result[number] = Entry(number, c.getString(1), c.getLong(2))
            }
        }
        Logger2.info(TAG, "loadRelationships($tag): ${result.size}")
        return result
    }
}
