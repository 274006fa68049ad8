/*
 * Serves four tables of the encrypted database through one authority. A static UriMatcher turns
 * each URI into a match code. target() maps that code to a table and, for item URIs, a row id, and
 * where() folds that id into the caller's selection. query() adds the name-or-data LIKE filter for
 * filter URIs and ties the cursor to the request URI. insert, update and delete notify observers
 * of the URI when rows change. The database comes from the DatabaseHelper singleton, fetched in
 * onCreate or on first use.
 */
package com.sydera.myids.contacts.provider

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
 * The app's own contact store, per identity: tables Contacts (one row per contact), Contacts_Data
 * (numbers, e-mails, names, addresses of a contact, keyed by contact_id), favorite_contact and
 * exchange_folders. `contacts/filter/<text>` lists the contacts whose name, or one of whose data
 * values (such as a number), contains the text, within the caller's selection.
 */
class ContactsContentProvider : CustomContentProvider() {

    object ContactsUris {
        @JvmStatic
        fun contactsUri(): Uri = Uri.parse("content://$AUTHORITY/$CONTACTS")

        @JvmStatic
        fun filterUri(): Uri = Uri.parse("content://$AUTHORITY/$CONTACTS/filter")

        @JvmStatic
        fun dataUri(): Uri = Uri.parse("content://$AUTHORITY/$DATA")

        @JvmStatic
        fun favoriteContactsUri(): Uri = Uri.parse("content://$AUTHORITY/$FAVORITES")
    }

    object Contract {
        @JvmStatic
        fun exchangeFolderUri(): Uri = Uri.parse("content://$AUTHORITY/$FOLDERS")
    }

    private var dbHelper: DatabaseHelper? = null

    /**
     * The helper is fetched here when onCreate ran without a context; context!! throws if there is
     * still none.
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

    override fun getType(uri: Uri): String {
        super.getType(uri)
        return when (uriMatcher.match(uri)) {
            // Table and filter URIs are lists and the two /# forms are single rows; any other URI
            // gets an empty string.
            MATCH_CONTACTS, MATCH_FILTER, MATCH_DATA, MATCH_FAVORITES, MATCH_FOLDERS -> "vnd.android.cursor.dir"
            MATCH_CONTACT_ID, MATCH_DATA_ID -> "vnd.android.cursor.item"
            else -> ""
        }
    }

    /** The table a URI names, with the row id of an item URI; null for a URI not served here. */
    private fun target(uri: Uri): Pair<String, String?>? = when (uriMatcher.match(uri)) {
        MATCH_CONTACTS, MATCH_FILTER -> Pair(CONTACTS, null)
        MATCH_CONTACT_ID -> Pair(CONTACTS, uri.lastPathSegment)
        MATCH_DATA -> Pair(DATA, null)
        MATCH_DATA_ID -> Pair(DATA, uri.lastPathSegment)
        MATCH_FAVORITES -> Pair(FAVORITES, null)
        MATCH_FOLDERS -> Pair(FOLDERS, null)
        else -> null
    }

    private fun where(selection: String?, selectionArgs: Array<String>?, id: String?): Pair<String?, Array<String>?> {
        if (id == null) return Pair(selection, selectionArgs)
        // The caller's selection is put in brackets so an OR inside it cannot escape the id test.
        // For example, selection "display_name=?" with args ["Ann"] and id "5" gives
        // "(display_name=?) AND _id=?" with ["Ann", "5"].
        val where = if (selection.isNullOrEmpty()) "_id=?" else "($selection) AND _id=?"
        return Pair(where, (selectionArgs ?: emptyArray()) + id)
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?,
                       selectionArgs: Array<String>?, sortOrder: String?): Cursor? {
        super.query(uri, projection, selection, selectionArgs, sortOrder)
        val (table, id) = target(uri) ?: run {
            Logger2.e(TAG, "query() - Invalid Uri $uri")
            return null
        }
        var (where, whereArgs) = where(selection, selectionArgs, id)
        // For contacts/filter/ann the text becomes %ann%, which is used twice: against
        // display_name, and against data1 of any Contacts_Data row, matched back through
        // contact_id. The two values go after the caller's arguments because the filter's
        // placeholders come after the caller's selection.
        if (uriMatcher.match(uri) == MATCH_FILTER) {
            val text = "%" + (uri.lastPathSegment ?: "") + "%"
            val filter = "(display_name LIKE ? OR _id IN (SELECT contact_id FROM $DATA WHERE data1 LIKE ?))"
            where = if (where.isNullOrEmpty()) filter else "($where) AND $filter"
            whereArgs = (whereArgs ?: emptyArray()) + arrayOf(text, text)
        }
        // A sort order reaches SQL only through SortOrderValidator.validateOrderBy; a null order
        // leaves the row order to SQLite.
        val orderBy = sortOrder?.let { SortOrderValidator.validateOrderBy(it) }
        var cursor: Cursor? = null
        try {
            cursor = database(false).query(table, projection, where, whereArgs, null, null, orderBy, null)
        } catch (e: SQLiteException) {
            Logger2.d(TAG, "query() - Exception: ", e)
        }
        // Binds the cursor to the request URI, so the write methods' notifyChange on that URI
        // reaches its observers.
        context?.contentResolver?.let { cursor?.setNotificationUri(it, uri) }
        return cursor
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        super.insert(uri, values)
        val (table, id) = target(uri) ?: throw IllegalArgumentException("Invalid Uri $uri passed to insert()")
        // Only the four table URIs take new rows; an item URI or a filter URI is rejected even
        // though target() knows its table.
        if (id != null || uriMatcher.match(uri) == MATCH_FILTER) {
            throw IllegalArgumentException("Invalid Uri $uri passed to insert()")
        }
        val rowId = database(true).insert(table, null, values)
        // SQLite reports a failed insert as -1, which becomes a null URI with no change notice.
        if (rowId == -1L) return null
        if (rowId > 0) {
            notifyChange(uri)
        }
        // The new row id is appended; for example, row 42 in Contacts gives .../Contacts/42, which
        // is an item URI for the contacts and data tables.
        return Uri.withAppendedPath(uri, rowId.toString())
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?,
                        selectionArgs: Array<String>?): Int {
        super.update(uri, values, selection, selectionArgs)
        val (table, id) = target(uri) ?: throw IllegalArgumentException("Invalid Uri $uri passed to update()")
        // On an item URI only that row is touched, and only if it also meets the caller's
        // selection.
        val (where, whereArgs) = where(selection, selectionArgs, id)
        val rows = database(true).update(table, values, where, whereArgs)
        if (rows > 0) {
            notifyChange(uri)
        }
        return rows
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        super.delete(uri, selection, selectionArgs)
        val (table, id) = target(uri) ?: throw IllegalArgumentException("Invalid Uri $uri passed to delete()")
        val (where, whereArgs) = where(selection, selectionArgs, id)
        val rows = database(true).delete(table, where, whereArgs)
        if (rows > 0) {
            notifyChange(uri)
        }
        return rows
    }

    companion object {
        private const val TAG = "ContactsContentProvider"

        const val AUTHORITY = "com.sydera.moviusgood.contacts.providers"

        const val CONTACTS = "Contacts"
        const val DATA = "Contacts_Data"
        const val FAVORITES = "favorite_contact"
        const val FOLDERS = "exchange_folders"

        /**
         * Match codes only need to differ from each other and from NO_MATCH.
         */
        private const val MATCH_CONTACTS = 10
        private const val MATCH_CONTACT_ID = 11
        private const val MATCH_FILTER = 12
        private const val MATCH_DATA = 20
        private const val MATCH_DATA_ID = 21
        private const val MATCH_FAVORITES = 30
        private const val MATCH_FOLDERS = 40

        private val uriMatcher = UriMatcher(UriMatcher.NO_MATCH)

        init {
            uriMatcher.addURI(AUTHORITY, CONTACTS, MATCH_CONTACTS)
            uriMatcher.addURI(AUTHORITY, "$CONTACTS/filter/*", MATCH_FILTER)
            uriMatcher.addURI(AUTHORITY, "$CONTACTS/#", MATCH_CONTACT_ID)
            uriMatcher.addURI(AUTHORITY, DATA, MATCH_DATA)
            uriMatcher.addURI(AUTHORITY, "$DATA/#", MATCH_DATA_ID)
            uriMatcher.addURI(AUTHORITY, FAVORITES, MATCH_FAVORITES)
            uriMatcher.addURI(AUTHORITY, FOLDERS, MATCH_FOLDERS)
        }
    }
}
