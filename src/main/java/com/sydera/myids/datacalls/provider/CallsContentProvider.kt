/*
 * Serves the call log, the queue of call detail reports and the read-only `call_groups` view from
 * one SQLCipher database through a UriMatcher. Each URI is matched to a code, tableOf turns the
 * code into the table or view, and every write that changes rows notifies its own URI and, for the
 * call log, the grouped view as well. Query cursors carry a notification URI, so lists on either
 * URI refresh after a write. The database helper is taken lazily when a call needs it.
 */
package com.sydera.myids.datacalls.provider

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
 * Content provider for the call log (table `calls`: `calls` all rows, `calls/#` one row) and the
 * queue of call detail reports waiting for upload (`cdr_report`); `call_groups` lists the calls
 * grouped by far number (read only).
 */
class CallsContentProvider : CustomContentProvider() {

    object CallsUris {
        /**
         * These are the URIs that Calls, CdrReport and CallGroupsData open and that uriMatcher
         * matches.
         */
        fun contentUri(): Uri = Uri.parse("content://$AUTHORITY/$TABLE")

        fun cdrReportUri(): Uri = Uri.parse("content://$AUTHORITY/$CDR_TABLE")

        fun callGroupsUri(): Uri = Uri.parse("content://$AUTHORITY/$GROUPS_VIEW")
    }

    private var dbHelper: DatabaseHelper? = null

    /**
     * Fetches the helper again if onCreate had no context; `context!!` throws when there is still
     * none.
     */
    private fun database(writable: Boolean): SQLiteDatabase {
        if (dbHelper == null) {
            dbHelper = DatabaseHelper.getInstance(context!!)
        }
        return dbHelper!!.getDatabase(writable)
    }

    private fun notifyChange(uri: Uri) {
        context?.contentResolver?.notifyChange(uri, null)
        if (uri.pathSegments.firstOrNull() == TABLE) {
            context?.contentResolver?.notifyChange(CallsUris.callGroupsUri(), null)
        }
    }

    override fun onCreate(): Boolean {
        dbHelper = context?.let { DatabaseHelper.getInstance(it) }
        return true
    }

    /**
     * The base result is dropped; an unknown URI gives an empty string.
     */
    override fun getType(uri: Uri): String {
        super.getType(uri)
        return when (uriMatcher.match(uri)) {
            CALLS, CDR, GROUPS -> "vnd.android.cursor.dir"
            CALLS_ID -> "vnd.android.cursor.item"
            else -> ""
        }
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?,
                       selectionArgs: Array<String>?, sortOrder: String?): Cursor? {
        super.query(uri, projection, selection, selectionArgs, sortOrder)
        var where = selection
        var whereArgs = selectionArgs
        val match = uriMatcher.match(uri)
        when (match) {
            CALLS, CDR, GROUPS -> {
            }
            // The caller's selection is replaced by the row id from the path, not combined with
            // it.
            CALLS_ID -> {
                where = "_id=?"
                whereArgs = arrayOf(uri.lastPathSegment!!)
            }
            else -> {
                Logger2.e(TAG, "query() - Invalid Uri $uri")
                return null
            }
        }
        // A sort order reaches SQL only after SortOrderValidator; null stays null and leaves the
        // order unset.
        val orderBy = sortOrder?.let { SortOrderValidator.validateOrderBy(it) }
        var cursor: Cursor? = null
        try {
            // For CALLS_ID tableOf falls to its else branch, the `calls` table.
            cursor = database(false).query(tableOf(match), projection, where, whereArgs, null, null, orderBy, null)
        } catch (e: SQLiteException) {
            Logger2.d(TAG, "query() - Exception: ", e)
        }
        // Lets cursors on this URI see the changes that notifyChange signals.
        context?.contentResolver?.let { cursor?.setNotificationUri(it, uri) }
        return cursor
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        super.insert(uri, values)
        val match = uriMatcher.match(uri)
        // Only `calls` and `cdr_report` take inserts; `calls/#` and the view throw.
        if (match != CALLS && match != CDR) {
            throw IllegalArgumentException("Invalid Uri $uri passed to insert()")
        }
        val rowId = database(true).insert(tableOf(match), null, values)
        if (rowId > 0) {
            notifyChange(uri)
        }
        // A failed insert (-1) returns null and sends no notification.
        return if (rowId == -1L) null else Uri.withAppendedPath(uri, rowId.toString())
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?,
                        selectionArgs: Array<String>?): Int {
        super.update(uri, values, selection, selectionArgs)
        // `call_groups` is not matched here, so an update on the view throws; `calls/#` again
        // ignores the caller's selection.
        val rows = when (uriMatcher.match(uri)) {
            CALLS -> database(true).update(TABLE, values, selection, selectionArgs)
            CDR -> database(true).update(CDR_TABLE, values, selection, selectionArgs)
            CALLS_ID -> database(true).update(TABLE, values, "_id=?", arrayOf(uri.lastPathSegment!!))
            else -> throw IllegalArgumentException("Invalid Uri $uri passed to update()")
        }
        if (rows > 0) {
            notifyChange(uri)
        }
        return rows
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        super.delete(uri, selection, selectionArgs)
        // Same routing as update: the view cannot be deleted from and a row URI deletes only its
        // own id.
        val rows = when (uriMatcher.match(uri)) {
            CALLS -> database(true).delete(TABLE, selection, selectionArgs)
            CDR -> database(true).delete(CDR_TABLE, selection, selectionArgs)
            CALLS_ID -> database(true).delete(TABLE, "_id=?", arrayOf(uri.lastPathSegment!!))
            else -> throw IllegalArgumentException("Invalid Uri $uri passed to delete()")
        }
        if (rows > 0) {
            notifyChange(uri)
        }
        return rows
    }

    companion object {
        private const val TAG = "CallsContentProvider"

        const val AUTHORITY = "com.sydera.moviusgood.calls.providers"
        const val TABLE = "calls"
        const val CDR_TABLE = "cdr_report"
        const val GROUPS_VIEW = "call_groups"

        /**
         * Distinct codes for the matcher; only their inequality matters.
         */
        private const val CALLS = 10
        private const val CALLS_ID = 20
        private const val CDR = 30
        private const val GROUPS = 40

        /**
         * CALLS and CALLS_ID both end in the `calls` table.
         */
        private fun tableOf(match: Int): String = when (match) {
            CDR -> CDR_TABLE
            GROUPS -> GROUPS_VIEW
            else -> TABLE
        }

        private val uriMatcher = UriMatcher(UriMatcher.NO_MATCH)

        init {
            uriMatcher.addURI(AUTHORITY, TABLE, CALLS)
            uriMatcher.addURI(AUTHORITY, "$TABLE/#", CALLS_ID)
            uriMatcher.addURI(AUTHORITY, CDR_TABLE, CDR)
            uriMatcher.addURI(AUTHORITY, GROUPS_VIEW, GROUPS)
        }
    }
}
