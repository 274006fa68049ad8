package com.sydera.myids.datacalls.provider

import com.sydera.myids.localdb.helper.TableSchema
import net.sqlcipher.database.SQLiteDatabase

/**
 * The call log of the identities.
 */
object CallsDatabaseHelper {

    object Columns {
        val calls = TableSchema("calls", listOf(
            "_id" to "INTEGER PRIMARY KEY AUTOINCREMENT",
            "identity" to "INTEGER",
            "number" to "TEXT",
            "relation_num" to "TEXT",
            "name" to "TEXT",
            "date" to "INTEGER DEFAULT 0",
            "duration" to "INTEGER DEFAULT 0",
            "type" to "INTEGER DEFAULT 0",
            "new" to "INTEGER DEFAULT 0",
            "contact_id" to "INTEGER DEFAULT 0"))

        fun sortable(): Array<String> = arrayOf("date", "duration", "number", "name")

        fun extraSortable(): Array<String> = arrayOf("type", "identity")
    }

    /**
     * One row per identity and far number: the latest call's row id, name, date and kind, whether
     * that call was missed, and how many calls there were.
     */
    private const val CALL_GROUPS_VIEW = "CREATE VIEW IF NOT EXISTS call_groups AS SELECT _id, identity, " +
            "number AS phone_number, name AS display_name, contact_id, MAX(date) AS date, type, " +
            "CAST(type = 3 AS INTEGER) AS missed, COUNT(*) AS count FROM calls GROUP BY identity, number"

    fun onCreate(db: SQLiteDatabase?) {
        db?.let {
            Columns.calls.create(it)
            it.execSQL(CALL_GROUPS_VIEW)
        }
    }

    fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
        db?.let {
            Columns.calls.upgrade(it)
            it.execSQL(CALL_GROUPS_VIEW)
        }
    }
}
