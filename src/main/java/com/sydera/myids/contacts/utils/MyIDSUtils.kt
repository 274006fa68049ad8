package com.sydera.myids.contacts.utils

import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.model.RelationshipRecord
import logging2.Logger2

/**
 * The current identity's relationship numbers (its own numbers when it has no number range), as
 * stored in the relationships table, for the identity's own contacts in the contact list.
 */
object MyIDSUtils {
    private const val TAG = "MyIDSUtils"

    /** A relationship number and its kind ("Private" for the identity's private number); the kind is null when not known. */
    class RelationshipNumberInfo(val number: String, val numberType: String?)

    /** Relationship numbers of the current identity, keyed by number, in table order. */
    @JvmStatic
    fun getRelationshipNumberInfoMap(tag: String): LinkedHashMap<String, RelationshipNumberInfo> {
        val result = LinkedHashMap<String, RelationshipNumberInfo>()
        val record = RelationshipRecord()
        try {
            if (record.query("identity=?", arrayOf(MyIDsApplication.currentIdentityId.toString()), null)) {
                do {
                    val number = record.relationNum
                    if (!number.isNullOrEmpty()) {
                        result[number] = RelationshipNumberInfo(number, null)
                    }
                } while (record.next())
            }
        } catch (e: Exception) {
            Logger2.error(TAG, "$tag getRelationshipNumberInfoMap: ${e.message}")
        } finally {
            record.close()
        }
        return result
    }
}
