package com.sydera.myids.localdb.provider

import android.content.ContentValues
import android.content.UriMatcher
import android.database.Cursor
import android.net.Uri
import com.sydera.myids.localdb.helper.ColumnDefinitions
import com.sydera.myids.localdb.helper.DatabaseHelper
import logging2.Logger2
import net.sqlcipher.database.SQLiteDatabase
import net.sqlcipher.database.SQLiteException

/**
 * Content provider for the identity data (scratch) rows: typed values kept per identity. The URI
 * forms below the authority are `identity_data` (all rows) and `identity_data/#` (one row).
 */
class ScratchContentProvider : CustomContentProvider() {

    object ScratchUris {
        fun contentUri(): Uri = Uri.parse("content://$AUTHORITY/${ColumnDefinitions.IDENTITY_DATA}")
    }

    private var dbHelper: DatabaseHelper? = null

    private fun database(writable: Boolean): SQLiteDatabase {
        if (dbHelper == null) {
            dbHelper = DatabaseHelper.getInstance(context!!)
        }
        return dbHelper!!.getDatabase(writable)
    }

    private fun notifyChange(uri: Uri) {
        context?.contentResolver?.notifyChange(uri, null)
    }

    override fun onCreate(): Boolean {
        dbHelper = context?.let { DatabaseHelper.getInstance(it) }
        return false
    }

    override fun getType(uri: Uri): String {
        super.getType(uri)
        return when (uriMatcher.match(uri)) {
            DATA -> "vnd.android.cursor.dir"
            DATA_ID -> "vnd.android.cursor.item"
            else -> ""
        }
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?,
                       selectionArgs: Array<String>?, sortOrder: String?): Cursor? {
        super.query(uri, projection, selection, selectionArgs, sortOrder)
        var where = selection
        var whereArgs = selectionArgs
        when (uriMatcher.match(uri)) {
            DATA -> {
            }
            DATA_ID -> {
                where = "_id=?"
                whereArgs = arrayOf(uri.lastPathSegment!!)
            }
            else -> {
                Logger2.e(TAG, "query() - Invalid Uri $uri")
                return null
            }
        }
        val orderBy = sortOrder?.let { SortOrderValidator.validateOrderBy(it) }
        var cursor: Cursor? = null
        try {
            cursor = database(false).query(ColumnDefinitions.IDENTITY_DATA, projection, where, whereArgs,
                null, null, orderBy, null)
        } catch (e: SQLiteException) {
            Logger2.d(TAG, "query() - Exception: ", e)
        }
        context?.contentResolver?.let { cursor?.setNotificationUri(it, uri) }
        return cursor
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        super.insert(uri, values)
        if (uriMatcher.match(uri) != DATA) {
            throw IllegalArgumentException("Invalid Uri $uri passed to insert()")
        }
        val rowId = database(true).insert(ColumnDefinitions.IDENTITY_DATA, null, values)
        if (rowId > 0) {
            notifyChange(uri)
        }
        return Uri.withAppendedPath(uri, rowId.toString())
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?,
                        selectionArgs: Array<String>?): Int {
        super.update(uri, values, selection, selectionArgs)
        val rows = when (uriMatcher.match(uri)) {
            DATA -> database(true).update(ColumnDefinitions.IDENTITY_DATA, values, selection, selectionArgs)
            DATA_ID -> database(true).update(ColumnDefinitions.IDENTITY_DATA, values, "_id=?",
                arrayOf(uri.lastPathSegment!!))
            else -> throw IllegalArgumentException("Invalid Uri $uri passed to update()")
        }
        if (rows > 0) {
            notifyChange(uri)
        }
        return rows
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        super.delete(uri, selection, selectionArgs)
        val rows = when (uriMatcher.match(uri)) {
            DATA -> database(true).delete(ColumnDefinitions.IDENTITY_DATA, selection, selectionArgs)
            DATA_ID -> database(true).delete(ColumnDefinitions.IDENTITY_DATA, "_id=?",
                arrayOf(uri.lastPathSegment!!))
            else -> throw IllegalArgumentException("Invalid Uri $uri passed to delete()")
        }
        if (rows > 0) {
            notifyChange(uri)
        }
        return rows
    }

    companion object {
        private const val TAG = "ScratchContentProvider"

        /**
         * The string identifying this content provider.
         */
        const val AUTHORITY = "com.sydera.moviusgood.scratch.providers"

        private const val DATA = 10
        private const val DATA_ID = 20

        private val uriMatcher = UriMatcher(UriMatcher.NO_MATCH)

        init {
            uriMatcher.addURI(AUTHORITY, ColumnDefinitions.IDENTITY_DATA, DATA)
            uriMatcher.addURI(AUTHORITY, ColumnDefinitions.IDENTITY_DATA + "/#", DATA_ID)
        }
    }
}
