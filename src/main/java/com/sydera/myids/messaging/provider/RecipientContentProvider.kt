/*
 * Exposes one SQLCipher table, MMLRecipientContacts, to other components as a content provider. A
 * static UriMatcher sorts each URI into the whole-table form or the table-plus-numeric-id form,
 * and each operation branches on that code. Inserts and updates write through a database helper
 * that is fetched once and cached, then notify the request URI when a row changed. Queries
 * register their cursor on a table URI so those notifications reach it. Insert, query, update and
 * getType each call the superclass hook before their own handling.
 */
package com.sydera.myids.messaging.provider

import android.content.ContentValues
import android.content.UriMatcher
import android.database.Cursor
import android.net.Uri
import com.sydera.myids.contacts.utils.TextSanitizer
import com.sydera.myids.localdb.helper.DatabaseHelper
import com.sydera.myids.localdb.provider.CustomContentProvider
import logging2.Logger2
import net.sqlcipher.database.DatabaseObjectNotClosedException
import net.sqlcipher.database.SQLiteDatabase
import net.sqlcipher.database.SQLiteException

class RecipientContentProvider : CustomContentProvider() {

    /**
     * Stays null until getDatabaseHelper first runs, normally from onCreate, and is then reused
     * for every operation.
     */
    private var dataBaseHelper: DatabaseHelper? = null

    /**
     * Returning true reports the provider as loaded; the helper fetch throws if no context is
     * attached.
     */
    override fun onCreate(): Boolean {
        getDatabaseHelper()
        return true
    }

    /**
     * Only the whole-table URI is accepted, and an id URI also throws. The row id from
     * insertRecord is appended to the table URI, so row 7 yields .../MMLRecipientContacts/7.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        val uriType = sURIMatcher.match(uri)
        super.insert(uri, values)
        when (uriType) {
            UriCodes.MML_RECIPIENT_CONTACTS -> {
                val row = insertRecord(uri, TableContract.MML_RECIPIENT_CONTACTS, values)
                return Uri.withAppendedPath(TableContract.MML_RECIPIENT_CONTACTS_URI, row.toString())
            }
            else -> throw IllegalArgumentException("Invalid Uri $uri passed to insert()")
        }
    }

    /**
     * Observers are notified only for a positive row id.
     */
    private fun insertRecord(uri: Uri, table: String, values: ContentValues?): Long {
        getWritableDatabase(true)
        val id = getWritableDatabase(true).insert(table, null, values)

        if (id > 0) {
            Logger2.info(TAG, "insertPrivate()-id $id")
            notifyUriChanged(uri)
        }
        return id
    }

    /**
     * Passing a null observer means no registered observer is skipped.
     */
    private fun notifyUriChanged(uri: Uri?) {
        uri?.let { context?.contentResolver?.notifyChange(uri, null) }
    }

    override fun query(
        uri: Uri,
        projection: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String?
    ): Cursor? {
        val uriType = sURIMatcher.match(uri)
        super.query(uri, projection, selection, selectionArgs, sortOrder)

        var cursor: Cursor? = null

        var usedSelection = selection
        var usedSelectionArgs = selectionArgs
        var usedUri: Uri

        when (uriType) {
            UriCodes.MML_RECIPIENT_CONTACTS -> {
                usedUri = TableContract.MML_RECIPIENT_CONTACTS_URI
            }
            // For .../MMLRecipientContacts/42 the caller's selection and arguments are replaced by
            // "_id=?" with the last segment passed through TextSanitizer.normalizeNumber.
            UriCodes.MML_RECIPIENT_CONTACTS_ID -> {
                usedUri = TableContract.MML_RECIPIENT_CONTACTS_ID_URI
                usedSelection = "_id=?"
                val normalizedNumber = TextSanitizer.normalizeNumber(uri.lastPathSegment)
                usedSelectionArgs = arrayOf(normalizedNumber)
            }
            else -> {
                Logger2.error(TAG, "Invalid Uri $uri passed to query()")
                return null
            }
        }
        val sortOrder = null // the requested sort order is not applied
        // Any caught exception leaves cursor null, so the caller receives null rather than an
        // exception.
        try {
            Logger2.debug(TAG, "Query: $usedSelection SORT: $sortOrder")
            cursor = getDatabaseHelper()!!.getDatabase(false).query(
                TableContract.MML_RECIPIENT_CONTACTS,
                projection,
                usedSelection,
                usedSelectionArgs,
                null,
                null,
                sortOrder,
                null
            )
        } catch (sqle: SQLiteException) {
            Logger2.exception(TAG, "SQLite threw SQLiteException on query", sqle)
        } catch (iae: IllegalArgumentException) {
            Logger2.exception(TAG, "SQLite IllegalArgumentException threw on query " +
                    TableContract.MML_RECIPIENT_CONTACTS + " " + usedSelection, iae)
        } catch (doe: DatabaseObjectNotClosedException) {
            // ignored
        } catch (e: Exception) {
            Logger2.exception(TAG, "SQLite threw other exception on query", e)
        }
        // Binding the cursor to usedUri lets a notifyChange on that URI from insertRecord or
        // updateRecords tell its observers to requery; a null cursor or missing context skips
        // this.
        context?.contentResolver?.let { cursor?.setNotificationUri(it, usedUri) }
        return cursor
    }

    /**
     * An unmatched URI falls through the when and returns 0 without touching the database.
     */
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int {
        val uriType = sURIMatcher.match(uri)
        var rowsUpdated = 0
        super.update(uri, values, selection, selectionArgs)
        when (uriType) {
            UriCodes.MML_RECIPIENT_CONTACTS -> {
                rowsUpdated = updateRecords(uri, TableContract.MML_RECIPIENT_CONTACTS, values, selection, selectionArgs)
            }
            // As in query, the id from the path replaces any caller-supplied selection.
            UriCodes.MML_RECIPIENT_CONTACTS_ID -> {
                val usedSelection = "_id=?"
                val normalized = TextSanitizer.normalizeNumber(uri.lastPathSegment)
                val usedSelectionArgs = arrayOf(normalized)
                rowsUpdated = updateRecords(uri, TableContract.MML_RECIPIENT_CONTACTS, values, usedSelection, usedSelectionArgs)
            }
        }
        return rowsUpdated

    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        return 0
    }

    /**
     * The matched code picks a directory type for the table URI and an item type for an id URI.
     */
    override fun getType(uri: Uri): String {
        super.getType(uri)
        val uriType = sURIMatcher.match(uri)
        when (uriType) {
            UriCodes.MML_RECIPIENT_CONTACTS -> return "vnd.android.cursor.dir"
            UriCodes.MML_RECIPIENT_CONTACTS_ID -> return "vnd.android.cursor.item"
            else -> return ""
        }
    }

    /**
     * A null uri skips the write and returns 0; a notification goes out only when at least one row
     * changed.
     */
    private fun updateRecords(uri: Uri?, table: String, values: ContentValues?, whereClause: String?, whereArgs: Array<String>?): Int {
        var n = 0
        if (uri != null) {
            val database = getDatabaseHelper()!!.getDatabase(true)
            n = database.update(
                table,
                values,
                whereClause,
                whereArgs
            )
            if (n > 0) {
                notifyUriChanged(uri)
            }
        }
        return n
    }

    // Lazily obtains the database helper
    private fun getDatabaseHelper(): DatabaseHelper? {
        // The helper comes from DatabaseHelper.getInstance and is cached after the first call;
        // context!! throws if the provider has no context yet.
        if (dataBaseHelper == null) {
            dataBaseHelper = DatabaseHelper.getInstance(context!!)
        }
        return dataBaseHelper
    }

    /**
     * Passes the flag straight to the helper; its only caller, insertRecord, always passes true.
     */
    private fun getWritableDatabase(writable: Boolean): SQLiteDatabase {
        return getDatabaseHelper()!!.getDatabase(writable)
    }

    /**
     * Codes that sURIMatcher.match returns for the two registered patterns.
     */
    interface UriCodes {
        companion object {
            const val MML_RECIPIENT_CONTACTS = 2111
            const val MML_RECIPIENT_CONTACTS_ID = 2112
        }
    }

    /**
     * Table name plus the URIs that query registers cursors on.
     */
    interface TableContract {
        companion object {
            const val MML_RECIPIENT_CONTACTS: String = "MMLRecipientContacts"

            val MML_RECIPIENT_CONTACTS_URI: Uri =
                Uri.parse("content://" + AUTHORITY + "/" + MML_RECIPIENT_CONTACTS)

            val MML_RECIPIENT_CONTACTS_ID_URI: Uri =
                Uri.parse("content://" + AUTHORITY + "/" + MML_RECIPIENT_CONTACTS)
        }
    }

    companion object {
        private const val TAG = "RecipientContentProvider"
        private const val AUTHORITY = "com.sydera.moviusgood.Recipient"
        /**
         * With NO_MATCH as the root code, any unregistered URI matches as -1 and reaches the else
         * branches.
         */
        private val sURIMatcher = UriMatcher(UriMatcher.NO_MATCH)

        /**
         * "#" matches only a numeric segment, so .../MMLRecipientContacts/abc does not match
         * either pattern.
         */
        init {
            sURIMatcher.addURI(AUTHORITY, TableContract.MML_RECIPIENT_CONTACTS, UriCodes.MML_RECIPIENT_CONTACTS)
            sURIMatcher.addURI(AUTHORITY, TableContract.MML_RECIPIENT_CONTACTS + "/#", UriCodes.MML_RECIPIENT_CONTACTS_ID)
        }
    }


}
