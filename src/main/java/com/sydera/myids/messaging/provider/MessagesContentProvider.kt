package com.sydera.myids.messaging.provider

import android.content.ContentValues
import android.content.UriMatcher
import android.database.Cursor
import android.net.Uri
import com.sydera.myids.localdb.helper.DatabaseHelper
import com.sydera.myids.localdb.provider.CustomContentProvider
import logging2.Logger2
import net.sqlcipher.database.SQLiteDatabase
import net.sqlcipher.database.SQLiteException

/**
 * Content provider for the messaging threads: the threads (`MMLThreads`), their messages
 * (`MMLMessages`), the recipients of each thread (`MMLRecipients`,
 * `MMLRecipients/#`) and the thread list view (`ThreadListWithVvm`, read only). The thread list
 * selection may end in its own "group by" and "limit" clauses, so it is passed on as it is.
 */
class MessagesContentProvider : CustomContentProvider() {

    /**
     * These URIs are built from the same constants registered in uriMatcher, so each one matches
     * its code.
     */
    object Uris {
        fun getRecipientsUri(): Uri = Uri.parse("content://$AUTHORITY/$RECIPIENTS_TABLE")

        fun getThreadsUri(): Uri = Uri.parse("content://$AUTHORITY/$THREADS_TABLE")

        fun getMessagesUri(): Uri = Uri.parse("content://$AUTHORITY/$MESSAGES_TABLE")

        fun getThreadListWithVvmUri(): Uri =
            Uri.parse("content://$AUTHORITY/${MessagingDatabaseHelper.THREAD_LIST_WITH_VVM}")
    }

    private var dbHelper: DatabaseHelper? = null

    /**
     * Fetches the helper lazily in case onCreate ran without a context; context!! throws if the
     * provider still has none.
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
        // Table URIs report the dir type and id URIs the item type; an unmatched URI gives an
        // empty string.
        return when (uriMatcher.match(uri)) {
            RECIPIENTS, THREAD_LIST, THREADS, MESSAGES -> "vnd.android.cursor.dir"
            RECIPIENTS_ID, THREADS_ID, MESSAGES_ID -> "vnd.android.cursor.item"
            else -> ""
        }
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?,
                       selectionArgs: Array<String>?, sortOrder: String?): Cursor? {
        super.query(uri, projection, selection, selectionArgs, sortOrder)
        var where = selection
        var whereArgs = selectionArgs
        val table = when (uriMatcher.match(uri)) {
            RECIPIENTS -> RECIPIENTS_TABLE
            // For an id URI the caller's selection and arguments are dropped. For example,
            // MMLRecipients/5 becomes "_id=?" with "5".
            RECIPIENTS_ID -> {
                where = "_id=?"
                whereArgs = arrayOf(uri.lastPathSegment!!)
                RECIPIENTS_TABLE
            }
            THREAD_LIST -> MessagingDatabaseHelper.THREAD_LIST_WITH_VVM
            THREADS, MESSAGES -> tableOf(uriMatcher.match(uri))
            THREADS_ID, MESSAGES_ID -> {
                where = "_id=?"
                whereArgs = arrayOf(uri.lastPathSegment!!)
                tableOf(uriMatcher.match(uri))
            }
            else -> {
                Logger2.e(TAG, "query() - Invalid Uri $uri")
                return null
            }
        }
        var cursor: Cursor? = null
        try {
            // No group by, having or limit clause is passed here, so those clauses can only arrive
            // inside the selection. An SQLiteException is logged and leaves the cursor null.
            cursor = database(false).query(table, projection, where, whereArgs, null, null, sortOrder, null)
        } catch (e: SQLiteException) {
            Logger2.d(TAG, "query() - Exception: ", e)
        }
        // Registering the URI on the cursor lets notifyChange from insert, update or delete on
        // that URI reach this cursor's observers.
        context?.contentResolver?.let { cursor?.setNotificationUri(it, uri) }
        return cursor
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        super.insert(uri, values)
        val match = uriMatcher.match(uri)
        // Only the three table URIs are accepted; id URIs and the thread list view throw.
        if (match != RECIPIENTS && match != THREADS && match != MESSAGES) {
            throw IllegalArgumentException("Invalid Uri $uri passed to insert()")
        }
        val rowId = database(true).insert(tableOf(match), null, values)
        // The insert returns -1 on failure, and rows from an AUTOINCREMENT key start at 1, so
        // observers are notified only when a row was added.
        if (rowId > 0) {
            notifyChange(uri)
        }
        // For example, inserting through .../MMLMessages as row 12 returns .../MMLMessages/12.
        return if (rowId == -1L) null else Uri.withAppendedPath(uri, rowId.toString())
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?,
                        selectionArgs: Array<String>?): Int {
        super.update(uri, values, selection, selectionArgs)
        val rows = when (uriMatcher.match(uri)) {
            // On a table URI the caller's selection applies as given, so a null selection updates
            // every row of that table.
            RECIPIENTS, THREADS, MESSAGES -> database(true).update(tableOf(uriMatcher.match(uri)), values, selection, selectionArgs)
            RECIPIENTS_ID, THREADS_ID, MESSAGES_ID -> database(true).update(tableOf(uriMatcher.match(uri)), values, "_id=?", arrayOf(uri.lastPathSegment!!))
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
            // As with update, a null selection on a table URI deletes every row of that table.
            RECIPIENTS, THREADS, MESSAGES -> database(true).delete(tableOf(uriMatcher.match(uri)), selection, selectionArgs)
            RECIPIENTS_ID, THREADS_ID, MESSAGES_ID -> database(true).delete(tableOf(uriMatcher.match(uri)), "_id=?", arrayOf(uri.lastPathSegment!!))
            else -> throw IllegalArgumentException("Invalid Uri $uri passed to delete()")
        }
        if (rows > 0) {
            notifyChange(uri)
        }
        return rows
    }

    companion object {
        private const val TAG = "MessagesContentProvider"

        /**
         * The string identifying this content provider.
         */
        const val AUTHORITY = "com.sydera.moviusgood.messages.providers"

        private const val RECIPIENTS_TABLE = "MMLRecipients"

        private const val THREADS_TABLE = "MMLThreads"
        private const val MESSAGES_TABLE = "MMLMessages"

        /**
         * Match codes shared by getType, query, insert, update, delete and tableOf.
         */
        private const val RECIPIENTS = 10
        private const val RECIPIENTS_ID = 20
        private const val THREAD_LIST = 30
        private const val THREADS = 40
        private const val THREADS_ID = 50
        private const val MESSAGES = 60
        private const val MESSAGES_ID = 70

        /**
         * Any code other than the thread or message codes maps to the recipients table. Callers
         * pass only codes they have already matched.
         */
        private fun tableOf(match: Int): String = when (match) {
            THREADS, THREADS_ID -> THREADS_TABLE
            MESSAGES, MESSAGES_ID -> MESSAGES_TABLE
            else -> RECIPIENTS_TABLE
        }

        private val uriMatcher = UriMatcher(UriMatcher.NO_MATCH)

        /**
         * "#" matches only a numeric segment, so a URI such as MMLThreads/abc gets NO_MATCH and is
         * rejected.
         */
        init {
            uriMatcher.addURI(AUTHORITY, RECIPIENTS_TABLE, RECIPIENTS)
            uriMatcher.addURI(AUTHORITY, "$RECIPIENTS_TABLE/#", RECIPIENTS_ID)
            uriMatcher.addURI(AUTHORITY, MessagingDatabaseHelper.THREAD_LIST_WITH_VVM, THREAD_LIST)
            uriMatcher.addURI(AUTHORITY, THREADS_TABLE, THREADS)
            uriMatcher.addURI(AUTHORITY, "$THREADS_TABLE/#", THREADS_ID)
            uriMatcher.addURI(AUTHORITY, MESSAGES_TABLE, MESSAGES)
            uriMatcher.addURI(AUTHORITY, "$MESSAGES_TABLE/#", MESSAGES_ID)
        }
    }
}
