package com.sydera.myids.datacalls.model

import android.content.ContentValues
import android.database.Cursor
import com.sydera.myids.datacalls.provider.CallsContentProvider
import com.sydera.myids.localdb.LocalDatabase

/**
 * A call detail report kept until the server has taken it: its JSON, keyed by the call's uuid
 * and id together.
 */
class CdrReport : LocalDatabase(CallsContentProvider.CallsUris.cdrReportUri()) {

    var uuid: String? = null
    var id: Long = 0
    var sent: Boolean = false
    var json: String? = null

    /** Values of the selection keyOf gave last. */
    private var keyArgs: Array<String>? = null

    override fun readFromCursor(): Boolean {
        val c = cursor ?: return false
        return loadFrom(c)
    }

    override fun fillContentValues(): Boolean {
        contentValues = ContentValues()
        putString("uuid", uuid)
        putLong("id", id)
        putBoolean("sent", sent)
        putString("json", json)
        return true
    }

    /** Reads the current row of [c]; false for a null or empty cursor. */
    fun loadFrom(c: Cursor?): Boolean {
        if (c == null || c.isClosed || c.count == 0) return false
        if (c.isBeforeFirst && !c.moveToFirst()) return false
        uuid = c.getString(c.getColumnIndexOrThrow("uuid"))
        id = c.getLong(c.getColumnIndexOrThrow("id"))
        sent = c.getInt(c.getColumnIndexOrThrow("sent")) != 0
        json = c.getString(c.getColumnIndexOrThrow("json"))
        return true
    }

    /** Selection of the row with [id] and [uuid]; its values are kept for exists/deleteByKey. */
    fun keyOf(id: Long, uuid: String): String {
        keyArgs = arrayOf(uuid, id.toString())
        return KEY_SELECTION
    }

    /** Whether a row matches; a key from keyOf is used with its own values. */
    fun exists(selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Boolean {
        val args = selectionArgs ?: if (selection == KEY_SELECTION) keyArgs else null
        return count(selection, args) > 0
    }

    /** The reports not yet taken by the server, oldest first, positioned on the first; null if none. */
    fun pendingCursor(): Cursor? {
        if (cursor == null && !query("sent=?", arrayOf("0"), "rowid")) {
            return null
        }
        return cursor
    }

    fun deleteByKey(key: String?, selectionArgs: Array<String>?): Int =
        deleteWhere(key, selectionArgs ?: if (key == KEY_SELECTION) keyArgs else null)

    companion object {
        private const val KEY_SELECTION = "uuid=? AND id=?"
    }
}
