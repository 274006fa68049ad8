/*
 * Serves two tables of the encrypted database through content URIs. The static UriMatcher matches
 * a request, target() turns it into a table and selection, and the call runs on the shared
 * DatabaseHelper database. Single-row URIs replace the caller's selection with the row id from the
 * path. Each operation first calls the base class, which only logs. Writes that change rows notify
 * the request URI, and query cursors watch that URI, so open cursors learn of the changes.
 */
package com.sydera.myids.localdb.provider

import android.content.ContentValues
import android.content.UriMatcher
import android.database.Cursor
import android.net.Uri
import com.sydera.myids.localdb.helper.DatabaseHelper
import com.sydera.myids.localdb.helper.FeatureDatabaseHelper
import com.sydera.myids.localdb.helper.TableDefinitions
import logging2.Logger2
import net.sqlcipher.database.SQLiteDatabase
import net.sqlcipher.database.SQLiteException

/**
 * Content provider for the identities (lines) and their feature configuration. The following URI
 * forms are handled below the provider authority:
 *
 *  * `identities` and `identities/#` - all identities, or the one with that row id
 *  * `identity_config` and `identity_config/#` - all configuration rows, or one of them
 */
class IdentitiesContentProvider : CustomContentProvider() {

    /**
     * Content URI of the identities table.
     */
    object IdentityUris {
        /**
         * The path is the table name, which is the all-rows form the matcher expects.
         */
        fun getContentUri(): Uri = Uri.parse("content://$AUTHORITY/${TableDefinitions.IDENTITIES}")
    }

    /**
     * Content URI of the identity configuration table.
     */
    object IdentityConfigTable {
        fun getContentUri(): Uri = Uri.parse("content://$AUTHORITY/${FeatureDatabaseHelper.IDENTITY_CONFIG}")
    }

    /**
     * May stay null if onCreate had no context; database() then fills it on first use.
     */
    private var dbHelper: DatabaseHelper? = null

    /**
     * Queries use the readable database, and writes use the writable one.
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

    /**
     * The table of a matched URI, with the row id of a single-row URI added to the selection.
     */
    private class Target(val table: String, val selection: String?, val args: Array<String>?)

    /**
     * Example: identities/7 gives the identities table with "_id=?" and ["7"], and the caller's
     * selection is dropped. An unmatched URI throws, and the message names the operation.
     */
    private fun target(uri: Uri, selection: String?, args: Array<String>?, operation: String): Target {
        return when (uriMatcher.match(uri)) {
            IDENTITIES -> Target(TableDefinitions.IDENTITIES, selection, args)
            IDENTITIES_ID -> Target(TableDefinitions.IDENTITIES, "_id=?", arrayOf(uri.lastPathSegment!!))
            CONFIG -> Target(FeatureDatabaseHelper.IDENTITY_CONFIG, selection, args)
            CONFIG_ID -> Target(FeatureDatabaseHelper.IDENTITY_CONFIG, "_id=?", arrayOf(uri.lastPathSegment!!))
            else -> throw IllegalArgumentException("Invalid Uri $uri passed to $operation()")
        }
    }

    override fun onCreate(): Boolean {
        // Reuses the app-wide helper instance rather than creating its own.
        dbHelper = context?.let { DatabaseHelper.getInstance(it) }
        return true
    }

    override fun getType(uri: Uri): String {
        super.getType(uri)
        // The all-rows forms return the dir type and the single-row forms the item type.
        return when (uriMatcher.match(uri)) {
            IDENTITIES, CONFIG -> "vnd.android.cursor.dir"
            IDENTITIES_ID, CONFIG_ID -> "vnd.android.cursor.item"
            else -> ""
        }
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?,
                       selectionArgs: Array<String>?, sortOrder: String?): Cursor? {
        super.query(uri, projection, selection, selectionArgs, sortOrder)
        // Unlike the write methods, query logs an unmatched URI and returns null instead of
        // throwing.
        val target = try {
            target(uri, selection, selectionArgs, "query")
        } catch (e: IllegalArgumentException) {
            Logger2.e(TAG, "query() - Invalid Uri $uri")
            return null
        }
        // Only the validator's result becomes the ORDER BY clause; a null sort order means no
        // ordering.
        val orderBy = sortOrder?.let { SortOrderValidator.validateOrderBy(it) }
        var cursor: Cursor? = null
        try {
            cursor = database(false).query(target.table, projection, target.selection, target.args,
                null, null, orderBy, null)
        } catch (e: SQLiteException) {
            // SQL errors are logged and the caller gets a null cursor.
            Logger2.d(TAG, "query() - Exception: ", e)
        }
        // Lets the notifyChange calls of the write methods reach observers of this cursor.
        context?.contentResolver?.let { cursor?.setNotificationUri(it, uri) }
        return cursor
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        super.insert(uri, values)
        val code = uriMatcher.match(uri)
        // Called first so that an unmatched URI throws; single-row URIs are then refused, because
        // the database assigns the new row's id.
        val target = target(uri, null, null, "insert")
        if (code == IDENTITIES_ID || code == CONFIG_ID) {
            throw IllegalArgumentException("Invalid Uri $uri passed to insert()")
        }
        // A return of -1 means the insert failed, and the caller then gets null.
        val rowId = database(true).insert(target.table, null, values)
        if (rowId < 0) {
            return null
        }
        if (rowId > 0) {
            notifyChange(uri)
        }
        // Example: the identities URI with row id 12 gives .../identities/12; LocalDatabase.insert
        // parses the id from this last segment.
        return Uri.withAppendedPath(uri, rowId.toString())
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?,
                        selectionArgs: Array<String>?): Int {
        super.update(uri, values, selection, selectionArgs)
        val target = target(uri, selection, selectionArgs, "update")
        // On a single-row URI this changes at most the row named in the path.
        val rows = database(true).update(target.table, values, target.selection, target.args)
        if (rows > 0) {
            notifyChange(uri)
        }
        return rows
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        super.delete(uri, selection, selectionArgs)
        val target = target(uri, selection, selectionArgs, "delete")
        // On an all-rows URI with a null selection, every row of the table is deleted, as in
        // LocalDatabase.clearRows.
        val rows = database(true).delete(target.table, target.selection, target.args)
        if (rows > 0) {
            notifyChange(uri)
        }
        return rows
    }

    companion object {
        private const val TAG = "IdentitiesProvider"

        /**
         * The string identifying this content provider.
         */
        const val AUTHORITY = "com.sydera.moviusgood.identities.providers"

        /**
         * Match codes only need to differ from each other and from UriMatcher.NO_MATCH.
         */
        private const val IDENTITIES = 10
        private const val IDENTITIES_ID = 20
        private const val CONFIG = 30
        private const val CONFIG_ID = 40

        private val uriMatcher = UriMatcher(UriMatcher.NO_MATCH)

        /**
         * "/#" matches only a numeric segment, so identities/abc matches nothing and is rejected.
         */
        init {
            uriMatcher.addURI(AUTHORITY, TableDefinitions.IDENTITIES, IDENTITIES)
            uriMatcher.addURI(AUTHORITY, TableDefinitions.IDENTITIES + "/#", IDENTITIES_ID)
            uriMatcher.addURI(AUTHORITY, FeatureDatabaseHelper.IDENTITY_CONFIG, CONFIG)
            uriMatcher.addURI(AUTHORITY, FeatureDatabaseHelper.IDENTITY_CONFIG + "/#", CONFIG_ID)
        }
    }
}
