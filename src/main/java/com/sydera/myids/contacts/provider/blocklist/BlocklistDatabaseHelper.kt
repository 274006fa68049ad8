/*
 * Holds the blocked_callers schema, one row per blocked number of an identity, and creates or
 * upgrades that table from the database hooks. BlockCallersContentProvider serves the same table
 * name.
 */
package com.sydera.myids.contacts.provider.blocklist

import com.sydera.myids.localdb.helper.TableSchema
import net.sqlcipher.database.SQLiteDatabase

/**
 * The blocked callers of each identity (BlockedContact).
 */
object BlocklistDatabaseHelper {

    const val BLOCKED_CALLERS = "blocked_callers"

    /**
     * contact_id is 0 when an insert gives none.
     */
    val blockedCallers = TableSchema(BLOCKED_CALLERS, listOf(
        "_id" to "INTEGER PRIMARY KEY AUTOINCREMENT",
        "_identity" to "INTEGER",
        "contact_id" to "INTEGER DEFAULT 0",
        "display_name" to "TEXT",
        "photo_thumb_uri" to "TEXT",
        "phone_number" to "TEXT",
        "phone_type" to "TEXT"))

    fun onCreate(db: SQLiteDatabase) {
        blockedCallers.create(db)
    }

    fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        blockedCallers.upgrade(db)
    }
}
