package com.sydera.myids.localdb.provider

import android.content.ContentValues
import android.content.UriMatcher
import android.database.Cursor
import android.net.Uri
import com.sydera.myids.contacts.utils.TextSanitizer
import com.sydera.myids.localdb.helper.DatabaseHelper2
import logging2.Logger2
import net.sqlcipher.database.SQLiteDatabase
import net.sqlcipher.database.SQLiteException

/**
 * Implements a content provider for access to the schedules table, backed by
 * an sqlcipher database obtained through DatabaseHelper2.
 */
class SchedulesContentProvider : CustomContentProvider() {

    // Database components
    private var db: SQLiteDatabase? = null
    private var dbHelper:DatabaseHelper2? = null

    /**
     * Delete every matching row of the table, or the single row whose id is
     * the last segment of the uri.
     */
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        ensureDatabase(true)
        super.delete(uri, selection, selectionArgs)

        // The parameters are shadowed so the single-row case can overwrite them.
        var selection = selection
        var selectionArgs = selectionArgs


        val retVal: Int

        when (uriMatcher.match(uri)) {
            UriCodes.SCHEDULES -> {
                retVal = deleteRows(ScheduleContract.SCHEDULES,
                        selection, selectionArgs)
                notifyChange()
            }

            UriCodes.SCHEDULES_ID -> {
                // What is the number passed as the last element in the uri
                val desiredId = uri.lastPathSegment
                // The id is bound as an argument to "_id=?" and replaces any selection the caller
                // gave. The "#" pattern of SCHEDULES_ID guarantees a numeric last segment here.
                selection = "_id=?"
                selectionArgs = arrayOf(desiredId.toString() + "")
                retVal = deleteRows(ScheduleContract.SCHEDULES,
                        selection, selectionArgs)
                notifyChange()
            }

            else -> throw IllegalArgumentException(
                    "Invalid Uri " + uri + " passed to delete()")
        }

        return retVal
    }

    /**
     * Only the table Uri and the single row Uri have a Mime-Type.
     * @param uri
     * The URI to query. This can potentially have a record ID if this
     * is a request for a specific record.
     * @return The Mime-Type of the Uri, or an empty string
     */
    override fun getType(uri: Uri): String {
        super.getType(uri)
        var returnVal = ""

        when (uriMatcher.match(uri)) {
            // Unmatched Uris fall through and get an empty string, never null.
            UriCodes.SCHEDULES -> returnVal = "vnd.android.cursor.dir"

            UriCodes.SCHEDULES_ID -> returnVal = "vnd.android.cursor.item"
        }

        return returnVal
    }

    /**
     * Insert a row into the table. Only the table Uri is accepted.
     * @param uri
     * @param values
     * @return The content Uri of the new row, or null when the insert fails
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        // Check if this is an appropriate insert
        val id = uriMatcher.match(uri)

        super.insert(uri, values)

        var newUri: Uri? = null // Uri to return

        when (id) {
            UriCodes.SCHEDULES -> {
                checkValues(values)
                // A failed insert returns null and sends no notification.
                val recID = insertRow(ScheduleContract.SCHEDULES, values)

                if (recID != -1L) {
                    // Form a new Uri
                    newUri = Uri.withAppendedPath(ScheduleContract.schedulesUri, recID.toString())

                    // Notify anyone watching our URI.
                    notifyChange()
                }
            }
            else -> throw IllegalArgumentException(
                "Invalid Uri " + uri + " passed to insert()")
        }

        return newUri
    }

    /**
     * Obtain the database helper; the database itself is opened on first use.
     */
    override fun onCreate(): Boolean {
        val context = context
        // Without a context the helper stays null. ensureDatabase obtains it later, when a context
        // must then exist.
        dbHelper = if (context == null) null else DatabaseHelper2.getInstance(context)
        return true
    }

    /**
     * Query the table, a single row, a lookup by identity or a search by name.
     * @param uri The URI to query. This can potentially have a record ID if this
     * is a request for a specific record.
     * @param projection The list of columns to pull from the database.
     * @param selection Filter on the data
     * @param selectionArgs The parameters to the query
     * @param sortOrder The order to sort by
     * @return a cursor on the result, or null
     */
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor? {

        var defaultPrj = projection

        // A null projection is replaced before super.query sees it. Later steps and the database
        // query always get a non-null column list.
        if (defaultPrj == null) {
            defaultPrj = DatabaseHelper2.ProjectionDefaults.defaultProjection()
        }

        super.query(uri, defaultPrj, selection, selectionArgs, sortOrder)

        // Variables to execute the query
        var cursor: Cursor? = null
        var where: String?
        var whereArgs: Array<String>?
        val orderBy: String?

        orderBy = sortOrder?.let { SortOrderValidator.validateOrderBy(it) }

        // Which Uri was passed in?
        when (uriMatcher.match(uri)) {
            UriCodes.SCHEDULES -> {
                where = selection
                whereArgs = selectionArgs
            }

            UriCodes.SCHEDULES_ID -> {
                where = "_id=?"
                val recID = uri.lastPathSegment
                whereArgs = arrayOf(TextSanitizer.normalizeNumber(recID))
            }

            UriCodes.SCHEDULES_SEARCH -> {
                where = "name like ? "
                val filter = uri.lastPathSegment
                val filterVal = TextSanitizer.stripSpaceCommaSemicolon(filter)
                // The filter is wrapped in % wildcards so that LIKE matches it anywhere in the
                // name. For example, "ann" becomes "%ann%". It is passed as a bound argument and
                // never spliced into the where clause.
                whereArgs = arrayOf("%$filterVal%")
                defaultPrj = ensureProjection(defaultPrj)
            }

            UriCodes.SCHEDULES_LOOKUP -> {
                val parts = uri.pathSegments
                // A lookup Uri has the form schedules/lookup/<identity>, so a valid one has three
                // path segments. Two or fewer means the identity is missing, and the query returns
                // null instead of matching on an empty value.
                if (parts.size <= 2) {
                    Logger2.e(TAG, "query() - Invalid Uri $uri passed to query()")
                    return null
                }
                where = "identity=?"
                // The identity is the last path segment
                val filterValue =
                    parts[parts.size - 1]
                val filterVal = TextSanitizer.stripSpaceCommaSemicolon(filterValue)
                whereArgs = arrayOf(filterVal)
                defaultPrj = ensureProjection(defaultPrj)

            }

            else -> {
                Logger2.e(TAG, "query() - Invalid Uri $uri passed to query()")
                return null
            }
        }

        // Get a database helper
        ensureDatabase(false)

        // Run a query
        try {

            // If ensureDatabase could not obtain a database, db stays null and the query returns a
            // null cursor.
            if (db != null) {
                cursor = db!!.query(ScheduleContract.SCHEDULES, defaultPrj,
                    where, whereArgs, null, // Group By
                    null, // Having
                    orderBy, null)
            }
        } catch (e: SQLiteException) {
            // Database and argument errors are logged and swallowed, so the caller receives null
            // instead of an exception.
            Logger2.d(TAG, "query() - Exception: ", e)
        } catch (iae: IllegalArgumentException) {
            Logger2.d(TAG, "query() - Exception: "
                    + ScheduleContract.SCHEDULES + " " + where, iae)
        }

        // Did we get a cursor?
        val targetContext = context
        if (targetContext != null && cursor != null) {
            // Register a 'watcher' on the data connected to this uri. If this
            // data changes, notifications will be sent
            val ctResolver = targetContext.contentResolver
            // The cursor watches the exact Uri that was queried. The uri it is notified on depends
            // on what the writers pass to notifyChange.
            ctResolver?.let {cursor?.setNotificationUri(it, uri) }

        }

        return cursor
    }

    /**
     * Update every matching row of the table, or the single row whose id is
     * the last segment of the uri.
     * @param uri
     * @param values
     * @param selection
     * @param selectionArgs
     */
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int {
        val id = uriMatcher.match(uri)

        super.update(uri, values, selection, selectionArgs)

        var selection = selection
        var selectionArgs = selectionArgs


        val retVal: Int

        when (id) {
            UriCodes.SCHEDULES -> {
                retVal = updateRows(ScheduleContract.SCHEDULES,
                        values, selection, selectionArgs)
                notifyChange()
            }

            UriCodes.SCHEDULES_ID -> {
                // What is the number passed as the last element in the uri
                val desiredId = uri.lastPathSegment
                // As in delete, the caller's selection is discarded and only the row named by the
                // id is updated.
                selection = "_id=?"
                selectionArgs = arrayOf(desiredId.toString() + "")
                retVal = updateRows(ScheduleContract.SCHEDULES,
                        values, selection, selectionArgs)
                notifyChange()
            }

            else -> throw IllegalArgumentException(
                    "Invalid Uri " + uri + " passed to update()")
        }

        return retVal
    }

    /////// Utility Methods

    /**
     * Update one or more rows in the database
     * @param table The table to update
     * @param values The values to replace
     * @param where The where clause
     * @param whereArgs Substitution values for the where clause
     */
    private fun updateRows(table: String, values: ContentValues?, where: String?,
                           whereArgs: Array<String>?): Int {
        ensureDatabase(true)

        // The !! throws NullPointerException if no database could be obtained. The same holds for
        // insertRow and deleteRows.
        return db?.update(table, values, where, whereArgs)!!

    }

    /**
     * Insert a row into the database
     * @param desiredTable The table to insert the row into
     * @param values the data to be inserted
     * @return Unique identifier for the row
     */
    private fun insertRow(desiredTable: String, values: ContentValues?): Long {
        ensureDatabase(true)

        return db?.insert(desiredTable, null, values)!!

    }

    /**
     * Delete a row from a database
     * @param table
     * The name of the table to delete from
     * @param where
     * The where clause for the delete
     * @param whereArgs
     * Substitution arguments to the where clause
     */
    private fun deleteRows(table: String, where: String?, whereArgs: Array<String>?): Int {
        ensureDatabase(true)

        return db?.delete(table, where, whereArgs)!!
    }

    /**
     * Schedule data has changed in the database. Send out notifications to
     * anyone who has registered interest.
     */
    private fun notifyChange() {
        val targetContext = context
        targetContext?.contentResolver.also {
            it?.notifyChange(ScheduleContract.schedulesUri, null)
        }
    }

    /**
     * Ensures that the provider has a valid database
     * @param writeable true if the database should be writeable
     */
    private fun ensureDatabase(writeable: Boolean) {
        if (dbHelper == null) {
            // This throws if the provider has no context yet.
            dbHelper = DatabaseHelper2.getInstance(context!!)
        }
        if (dbHelper != null) {
            // db is fetched again on every call, so each operation gets a database opened with the
            // writability it asked for.
            db = dbHelper?.getDatabase(writeable)
        }
    }

    /**
     * Hook for verifying values before an insert; no checks are made.
     * @param values The values to be inserted
     */
    private fun checkValues(values: ContentValues?) {

    }

    /**
     * Hook for adjusting the projection of lookup and search queries; the
     * projection is returned unchanged.
     * @param projection The original projection
     * @return The projection to use
     */
    private fun ensureProjection(projection: Array<String>): Array<String> {

        val retVal = projection

        return retVal
    }

    /**
     * Table name and content Uris of the schedules table.
     */
    interface ScheduleContract {
        companion object {
            const val SCHEDULES: String = "schedules"
            /**
             * These Uris must use the same AUTHORITY and table name as the matcher patterns below,
             * or they would not match.
             */
            val schedulesUri: Uri = Uri.parse("content://$AUTHORITY/$SCHEDULES")
            val lookupUri: Uri = Uri.parse("content://$AUTHORITY/$SCHEDULES/lookup")
            val searchUri: Uri = Uri.parse("content://$AUTHORITY/$SCHEDULES/search")
        }

    }

    /**
     * Static values for the UriMatcher to identify Uris
     */
    interface UriCodes {
        companion object {
            /**
             * The codes must stay distinct, because the provider methods branch on the value
             * returned by uriMatcher.
             */
            const val SCHEDULES: Int = 10       // Select/Insert into the table
            const val SCHEDULES_ID: Int = 20    // Select/Update/Delete for a row
            const val SCHEDULES_LOOKUP: Int = 30 // Select by identity
            const val SCHEDULES_SEARCH: Int = 40 // Search by name

        }

    }

    companion object {

        private const val TAG = "SchedulerContentProv"

        /**
         * Authority of this content provider.
         */
        private const val AUTHORITY = "com.sydera.moviusgood.schedules.providers"

        /**
         * Used to build the Uri matcher. The Uri Matcher works against a URI to
         * return an integer Uri code.
         */
        private val uriMatcher = UriMatcher(UriMatcher.NO_MATCH)

        /**
         * Static initializer. Use to initialize the uriMatcher
         */
        init {
            // Watch for content provider Uri
            uriMatcher.addURI(AUTHORITY, ScheduleContract.SCHEDULES,
                    UriCodes.SCHEDULES)

            // Watch for a single schedule
            uriMatcher.addURI(AUTHORITY, ScheduleContract.SCHEDULES + "/#",
                    UriCodes.SCHEDULES_ID)

            // Watch for schedule lookup
            uriMatcher.addURI(AUTHORITY, ScheduleContract.SCHEDULES + "/lookup/*",
                    UriCodes.SCHEDULES_LOOKUP)

            // Search through the name field
            uriMatcher.addURI(AUTHORITY, ScheduleContract.SCHEDULES + "/search/*",
                    UriCodes.SCHEDULES_SEARCH)

        }

    }
}
