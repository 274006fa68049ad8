/*
 * Creates, deletes and reads IdentityDataRow records grouped by identity and a numeric type. Type
 * 100 rows link a contact id in data1 to keys in data2 and data3. Type 1 rows hold an item id in
 * data1, and type 3 and type 4 rows are also filtered by data4. The readers use one
 * IdentityDataRow as a cursor: query() positions it on the first match, each row is copied or
 * read, next() advances, and close() runs in finally. Read errors are swallowed, so callers may
 * receive partial or empty results. queryMaxData4 goes through ScratchContentProvider via a
 * ContentResolver instead.
 */
package com.sydera.myids.contacts.utils

import android.content.Context
import android.database.Cursor
import com.sydera.myids.localdb.provider.ScratchContentProvider
import com.sydera.myids.model.IdentityDataRow

object ScratchRecords {

    private const val TAG = "ScratchUtil"

    /**
     * Stores a type 100 row with contactId written as a decimal string in data1. getItemIdMap and
     * getItemUuidMap later read these rows back, keyed by data2 and data3.
     */
    fun insertScratchRecord(contactId: Long, identityId: Long,
                                       data2: String?, data3: String?) {
        val identityDataRow = IdentityDataRow()
        identityDataRow.identity = identityId
        identityDataRow.type = 100
        identityDataRow.data1 = java.lang.Long.toString(contactId)
        identityDataRow.data2 = data2
        identityDataRow.data3 = data3
        identityDataRow.save()
    }

    /**
     * Stores a type 1 row, and getIdentityRecords reads these rows back.
     */
    fun insertItem(itemId: String?, identityId: Long) {
        val identityDataRow = IdentityDataRow()
        identityDataRow.identity = identityId
        identityDataRow.type = 1
        identityDataRow.data1 = itemId
        identityDataRow.save()
    }

    /**
     * The new row object is used only to issue the delete. Both values are bound as strings to the
     * placeholders.
     */
    fun deleteByTypeAndIdentity(type: Int, identity: Long) {
        val identityDataRow = IdentityDataRow()
        identityDataRow.deleteWhere("type =? AND identity=?",
                arrayOf(type.toString(), identity.toString()))
    }

    fun getIdentityRecords(identityId: Long): List<IdentityDataRow> {
        val identityDataRows = ArrayList<IdentityDataRow>()
        val identityDataRow = IdentityDataRow()
        try {
            if (identityDataRow.query("identity=? AND type=?",
                            arrayOf(identityId.toString(), "1"),
                            null)) {
                do {
                    // copy() takes a snapshot because next() moves this same object on to the
                    // following row.
                    val identityDataRowClone = identityDataRow.copy()
                    identityDataRows.add(identityDataRowClone)
                } while (identityDataRow.next())
            }
        } catch (e: Exception) {
        } finally {
            identityDataRow.close()
        }
        return identityDataRows
    }

    /**
     * Matches type 3 rows whose data4 equals sequenceNumber compared as a string. For example, 2
     * is bound as "2".
     */
    fun getRecordsByData4Type3(identityId: Long, sequenceNumber: Int): List<IdentityDataRow> {
        val identityDataRows = ArrayList<IdentityDataRow>()
        val identityDataRow = IdentityDataRow()
        try {
            if (identityDataRow.query("identity=? AND type=?" +
                            " AND data4=?",
                            arrayOf(identityId.toString(),
                                    "3", sequenceNumber.toString()),
                            null)) {
                do {
                    val identityDataRowClone = identityDataRow.copy()

                    identityDataRows.add(identityDataRowClone)
                } while (identityDataRow.next())
            }
        } catch (e: Exception) {
        } finally {
            identityDataRow.close()
        }

        return identityDataRows
    }

    /**
     * This is the same read loop as getIdentityRecords, filtered to type 4.
     */
    fun getType4Records(identityId: Long): List<IdentityDataRow> {
        val identityDataRows = ArrayList<IdentityDataRow>()
        val identityDataRow = IdentityDataRow()
        try {
            if (identityDataRow.query(
                            "identity=? AND type=?",
                            arrayOf<String>(identityId.toString(), "4"),
                            null)) {
                do {
                    val identityDataRowClone = identityDataRow.copy()
                    identityDataRows.add(identityDataRowClone)
                } while (identityDataRow.next())
            }
        } catch (e: Exception) {
        } finally {
            identityDataRow.close()
        }
        return identityDataRows
    }

    /**
     * Matches type 4 rows whose data4 equals sequenceNumber. A failure in the middle of the loop
     * returns the rows copied so far.
     */
    fun getType4RecordsByData4(identityId: Long, sequenceNumber: Int): List<IdentityDataRow> {
        val identityDataRows = ArrayList<IdentityDataRow>()
        val identityDataRow = IdentityDataRow()
        try {
            if (identityDataRow.query("identity=? AND type=?" +
                            " AND data4=?",
                            arrayOf(
                                    identityId.toString(),
                                    "4",
                                    sequenceNumber.toString()),
                            null)) {
                do {
                    val identityDataRowClone = identityDataRow.copy()
                    identityDataRows.add(identityDataRowClone)
                } while (identityDataRow.next())
            }
        } catch (ex: Exception) {
        } finally {
            identityDataRow.close()
        }
        return identityDataRows
    }

    /**
     * Returns MAX(data4) over the identity's rows of the given type through the content provider.
     * The result is 0 when no cursor or no row comes back.
     */
    fun queryMaxData4(context: Context, type: Int, identityId: Int): Int {
        val resolver = context.contentResolver
        var cursor: Cursor? = null
        // An aggregate query with no GROUP BY comes back as a single row. For matching data4
        // values 2 and 5, column 0 holds 5.
        cursor = resolver.query(
                ScratchContentProvider.ScratchUris.contentUri(),
                arrayOf("MAX(data4)"),
                "type=? AND identity=?", arrayOf(type.toString(), identityId.toString()),
                null
        )
        var maxData4 = 0
        if (cursor != null && cursor.moveToFirst()) {
            maxData4 = cursor.getInt(0)
            cursor.close()
        }
        return maxData4
    }

    /**
     * Maps the data2 of each type 100 row to that row's id. When data2 values repeat, the later
     * row overwrites the earlier entry. A null data2 makes `!!` throw, and the catch then returns
     * the entries gathered so far.
     */
    fun getItemIdMap(identityId: Long): Map<String, Long> {
        val result = HashMap<String, Long>(1000)
        val identityDataRow = IdentityDataRow()
        try {
            if (identityDataRow.query("identity=? AND type=?",
                            arrayOf(identityId.toString(), "100"), null)) {
                do {
                    result[identityDataRow.data2!!] = identityDataRow.getId()
                } while (identityDataRow.next())
            }
        } catch (e: Exception) {
        } finally {
            identityDataRow.close()
        }
        return result
    }

    /**
     * Works the same way as getItemIdMap, but keyed by data3, so a null data3 also stops the loop
     * early with a partial map.
     */
    fun getItemUuidMap(identityId: Long): Map<String, Long> {
        val result = HashMap<String, Long>(1000)
        val identityDataRow = IdentityDataRow()
        try {
            if (identityDataRow.query("identity=? AND type=?",
                            arrayOf(identityId.toString(), "100"), null)) {
                do {
                    result[identityDataRow.data3!!] = identityDataRow.getId()
                } while (identityDataRow.next())
            }
        } catch (e: Exception) {
        } finally {
            identityDataRow.close()
        }
        return result
    }

}
