package com.sydera.myids.localdb

import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import com.sydera.myids.coreapplication.MyIDsApplication

/**
 * Base of the row models kept in another app's provider (the platform contacts). As with
 * [LocalDatabase], a query keeps the cursor and readFromCursor() copies the current row;
 * fillInsertValues() and fillUpdateValues() build the values to write, and the setters record the
 * columns they change in [fields].
 */
abstract class LocalDatabase2(val contentUri: Uri?) {

    open val uri: Uri?
        get() = contentUri

    /** The columns a query asks for; null asks for all of them. */
    open val projectionColumns: Array<String?>?
        get() = null

    var cursor: Cursor? = null

    var values: ContentValues? = null

    val fields: MutableSet<String>? = HashSet()

    protected abstract fun readFromCursor(): Boolean

    protected abstract fun fillInsertValues(): Boolean

    protected abstract fun fillUpdateValues(): Boolean

    fun addString(key: String, value: String?) {
        values?.put(key, value)
    }

    fun addInt(key: String, value: Int) {
        values?.put(key, value)
    }

    fun addLong(key: String, value: Long) {
        values?.put(key, value)
    }

    fun addBytes(key: String, value: ByteArray?) {
        values?.put(key, value)
    }

    /**
     * Queries the rows matching the selection and reads the first one.
     */
    fun query(selection: String?, selectionArgs: Array<String?>?, sortOrder: String?): Boolean {
        close()
        val target = uri ?: return false
        cursor = MyIDsApplication.context.contentResolver.query(target, projectionColumns, selection,
            selectionArgs, sortOrder)
        return cursor?.moveToFirst() == true && readFromCursor()
    }

    fun next(): Boolean {
        return cursor?.moveToNext() == true && readFromCursor()
    }

    /** Inserts this row; true when a row was added. */
    fun save(): Boolean {
        val target = uri ?: return false
        if (!fillInsertValues()) {
            return false
        }
        return MyIDsApplication.context.contentResolver.insert(target, values) != null
    }

    /** Writes the changed columns to the row with the given id and returns the rows changed. */
    fun save(id: Long): Int {
        val target = uri ?: return 0
        if (!fillUpdateValues()) {
            return 0
        }
        val rows = MyIDsApplication.context.contentResolver.update(target, values, "_id=?", arrayOf(id.toString()))
        if (rows > 0) {
            fields?.clear()
        }
        return rows
    }

    fun close() {
        cursor?.close()
        cursor = null
    }
}
