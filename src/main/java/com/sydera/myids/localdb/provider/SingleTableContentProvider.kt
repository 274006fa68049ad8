/*
 * Routes the two URI forms of one table to reads and writes on the app's SQLCipher database;
 * subclasses supply only the authority and table name. Each operation first calls the superclass
 * version, then matches the URI; the single-row form replaces any caller selection with an `_id`
 * filter taken from the last path segment. The database helper is fetched in onCreate and fetched
 * again by database() if it is still null. Queries register their cursor on the requested URI, and
 * writes that change rows notify that URI.
 */
package com.sydera.myids.localdb.provider

import android.content.ContentValues
import android.content.UriMatcher
import android.database.Cursor
import android.net.Uri
import com.sydera.myids.localdb.helper.DatabaseHelper
import logging2.Logger2
import net.sqlcipher.database.SQLiteDatabase
import net.sqlcipher.database.SQLiteException

/**
 * A content provider over one table of the app's database. The URI forms below the authority are
 * `<table>` (all rows) and `<table>/#` (one row).
 */
abstract class SingleTableContentProvider(authority: String, private val table: String) : CustomContentProvider() {

    private val TAG = javaClass.simpleName

    /**
     * URIs matching neither pattern give NO_MATCH and reach each method's else branch; for example
     * `.../identity_data/7` matches ONE_ROW.
     */
    private val uriMatcher = UriMatcher(UriMatcher.NO_MATCH).apply {
        addURI(authority, table, ALL_ROWS)
        addURI(authority, "$table/#", ONE_ROW)
    }

    private var dbHelper: DatabaseHelper? = null

    /**
     * The `context!!` throws if the provider is used before it is attached to a context.
     */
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
        return true
    }

    /**
     * An unmatched URI yields an empty string, not null.
     */
    override fun getType(uri: Uri): String {
        super.getType(uri)
        return when (uriMatcher.match(uri)) {
            ALL_ROWS -> "vnd.android.cursor.dir"
            ONE_ROW -> "vnd.android.cursor.item"
            else -> ""
        }
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?,
                       selectionArgs: Array<String>?, sortOrder: String?): Cursor? {
        super.query(uri, projection, selection, selectionArgs, sortOrder)
        var where = selection
        var whereArgs = selectionArgs
        when (uriMatcher.match(uri)) {
            ALL_ROWS -> {
            }
            // The caller's selection and arguments are dropped here; `.../table/7` becomes `_id=?`
            // with argument "7".
            ONE_ROW -> {
                where = "_id=?"
                whereArgs = arrayOf(uri.lastPathSegment!!)
            }
            else -> {
                Logger2.e(TAG, "query() - Invalid Uri $uri")
                return null
            }
        }
        // Caller sort text is passed through SortOrderValidator before it reaches SQL; a null
        // sortOrder leaves the order unspecified.
        val orderBy = sortOrder?.let { SortOrderValidator.validateOrderBy(it) }
        var cursor: Cursor? = null
        try {
            cursor = database(false).query(table, projection, where, whereArgs,
                null, null, orderBy, null)
        } catch (e: SQLiteException) {
            Logger2.d(TAG, "query() - Exception: ", e)
        }
        context?.contentResolver?.let { cursor?.setNotificationUri(it, uri) }
        return cursor
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        super.insert(uri, values)
        // Inserts accept only the all-rows form; an item URI throws.
        if (uriMatcher.match(uri) != ALL_ROWS) {
            throw IllegalArgumentException("Invalid Uri $uri passed to insert()")
        }
        // SQLite insert returns -1 when the row is not stored.
        val rowId = database(true).insert(table, null, values)
        if (rowId > 0) {
            notifyChange(uri)
        }
        // A stored row 5 on `.../table` yields `.../table/5`.
        return if (rowId == -1L) null else Uri.withAppendedPath(uri, rowId.toString())
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?,
                        selectionArgs: Array<String>?): Int {
        super.update(uri, values, selection, selectionArgs)
        val rows = when (uriMatcher.match(uri)) {
            ALL_ROWS -> database(true).update(table, values, selection, selectionArgs)
            ONE_ROW -> database(true).update(table, values, "_id=?",
                arrayOf(uri.lastPathSegment!!))
            else -> throw IllegalArgumentException("Invalid Uri $uri passed to update()")
        }
        // Observers are notified only when at least one row changed.
        if (rows > 0) {
            notifyChange(uri)
        }
        return rows
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        super.delete(uri, selection, selectionArgs)
        val rows = when (uriMatcher.match(uri)) {
            ALL_ROWS -> database(true).delete(table, selection, selectionArgs)
            ONE_ROW -> database(true).delete(table, "_id=?",
                arrayOf(uri.lastPathSegment!!))
            else -> throw IllegalArgumentException("Invalid Uri $uri passed to delete()")
        }
        if (rows > 0) {
            notifyChange(uri)
        }
        return rows
    }

    private companion object {
        const val ALL_ROWS = 10
        const val ONE_ROW = 20
    }
}
