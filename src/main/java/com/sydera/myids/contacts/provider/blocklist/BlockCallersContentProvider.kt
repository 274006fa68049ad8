package com.sydera.myids.contacts.provider.blocklist

import android.content.ContentValues
import android.content.UriMatcher
import android.database.Cursor
import android.net.Uri
import com.sydera.myids.localdb.helper.DatabaseHelper
import com.sydera.myids.localdb.provider.CustomContentProvider
import com.sydera.myids.localdb.provider.SortOrderValidator
import logging2.Logger2
import net.sqlcipher.database.SQLiteDatabase
import net.sqlcipher.database.SQLiteException

/**
 * Content provider for the blocked callers of the identities. The URI forms below the authority
 * are `blocked_callers` (all rows) and `blocked_callers/#` (one row).
 */
class BlockCallersContentProvider : CustomContentProvider() {

    object BlockedCallers {
        val contentUri: Uri = Uri.parse("content://$AUTHORITY/${BlocklistDatabaseHelper.BLOCKED_CALLERS}")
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
            CALLERS -> "vnd.android.cursor.dir"
            CALLERS_ID -> "vnd.android.cursor.item"
            else -> ""
        }
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?,
                       selectionArgs: Array<String>?, sortOrder: String?): Cursor? {
        super.query(uri, projection, selection, selectionArgs, sortOrder)
        var where = selection
        var whereArgs = selectionArgs
        when (uriMatcher.match(uri)) {
            CALLERS -> {
            }
            CALLERS_ID -> {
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
            cursor = database(false).query(BlocklistDatabaseHelper.BLOCKED_CALLERS, projection, where, whereArgs,
                null, null, orderBy, null)
        } catch (e: SQLiteException) {
            Logger2.d(TAG, "query() - Exception: ", e)
        }
        context?.contentResolver?.let { cursor?.setNotificationUri(it, uri) }
        return cursor
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        super.insert(uri, values)
        if (uriMatcher.match(uri) != CALLERS) {
            throw IllegalArgumentException("Invalid Uri $uri passed to insert()")
        }
        val rowId = database(true).insert(BlocklistDatabaseHelper.BLOCKED_CALLERS, null, values)
        if (rowId > 0) {
            notifyChange(uri)
        }
        return Uri.withAppendedPath(uri, rowId.toString())
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?,
                        selectionArgs: Array<String>?): Int {
        super.update(uri, values, selection, selectionArgs)
        val rows = when (uriMatcher.match(uri)) {
            CALLERS -> database(true).update(BlocklistDatabaseHelper.BLOCKED_CALLERS, values, selection, selectionArgs)
            CALLERS_ID -> database(true).update(BlocklistDatabaseHelper.BLOCKED_CALLERS, values, "_id=?",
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
            CALLERS -> database(true).delete(BlocklistDatabaseHelper.BLOCKED_CALLERS, selection, selectionArgs)
            CALLERS_ID -> database(true).delete(BlocklistDatabaseHelper.BLOCKED_CALLERS, "_id=?",
                arrayOf(uri.lastPathSegment!!))
            else -> throw IllegalArgumentException("Invalid Uri $uri passed to delete()")
        }
        if (rows > 0) {
            notifyChange(uri)
        }
        return rows
    }

    companion object {
        private const val TAG = "BlockCallersProvider"

        /**
         * The string identifying this content provider.
         */
        const val AUTHORITY = "com.sydera.moviusgood.blockcallers.providers"

        private const val CALLERS = 10
        private const val CALLERS_ID = 20

        private val uriMatcher = UriMatcher(UriMatcher.NO_MATCH)

        init {
            uriMatcher.addURI(AUTHORITY, BlocklistDatabaseHelper.BLOCKED_CALLERS, CALLERS)
            uriMatcher.addURI(AUTHORITY, BlocklistDatabaseHelper.BLOCKED_CALLERS + "/#", CALLERS_ID)
        }
    }
}
