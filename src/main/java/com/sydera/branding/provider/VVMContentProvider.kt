/*
 * Serves the voicemail tables of the framework SQLite database vvm.db through two content URIs. A
 * static UriMatcher turns each URI into a table name, and query, insert, update and delete pass
 * that name with their arguments straight to SQLiteDatabase. Query cursors watch their URI, and
 * writes that touch a row notify it, so open cursors learn of later changes.
 */
package com.sydera.branding.provider

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.UriMatcher
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.net.Uri

/**
 * The voicemail database (inbox messages and greetings) behind content URIs.
 */
class VVMContentProvider : ContentProvider() {
    /**
     * Set in onCreate; every data method dereferences it with !!, so they rely on onCreate having
     * run first.
     */
    private var helper: OpenHelper? = null

    /**
     * getContentUri and getMessageUri both point at the inbox table; only getGreetingUri reaches
     * greetings.
     */
    object GreetingUri {
        const val AUTHORITY = "com.sydera.branding.provider.vvm"

        @JvmStatic
        fun getContentUri(): Uri = Uri.parse("content://$AUTHORITY/${DatabaseContract.InboxTable.TABLE_NAME}")

        @JvmStatic
        fun getMessageUri(): Uri = getContentUri()

        @JvmStatic
        fun getGreetingUri(): Uri = Uri.parse("content://$AUTHORITY/${DatabaseContract.GreetingsTable.TABLE_NAME}")
    }

    private class OpenHelper(context: Context) : SQLiteOpenHelper(context, "vvm.db", null, 1) {
        override fun onCreate(db: SQLiteDatabase) {
            db.execSQL(DatabaseContract.InboxTable.CREATE)
            db.execSQL(DatabaseContract.GreetingsTable.CREATE)
        }

        /**
         * Version 1 only; an upgrade reruns the IF NOT EXISTS statements, which adds a missing
         * table but leaves existing tables as they are.
         */
        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
            onCreate(db)
        }
    }

    override fun onCreate(): Boolean {
        helper = OpenHelper(context!!)
        return true
    }

    private fun table(uri: Uri): String = when (MATCHER.match(uri)) {
        INBOX -> DatabaseContract.InboxTable.TABLE_NAME
        GREETINGS -> DatabaseContract.GreetingsTable.TABLE_NAME
        else -> throw IllegalArgumentException("Unknown URI $uri")
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?,
                       selectionArgs: Array<String>?, sortOrder: String?): Cursor? {
        val cursor = helper!!.readableDatabase.query(table(uri), projection, selection, selectionArgs, null, null, sortOrder)
        cursor.setNotificationUri(context!!.contentResolver, uri)
        return cursor
    }

    override fun getType(uri: Uri): String = "vnd.android.cursor.dir/vnd.sydera.vvm." + table(uri)

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        val id = helper!!.writableDatabase.insert(table(uri), null, values)
        // SQLiteDatabase.insert returns -1 on error, which becomes a null URI; otherwise the new
        // row id is appended, e.g. .../inbox/17.
        if (id < 0) return null
        context!!.contentResolver.notifyChange(uri, null)
        return Uri.withAppendedPath(uri, id.toString())
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        val count = helper!!.writableDatabase.delete(table(uri), selection, selectionArgs)
        if (count > 0) context!!.contentResolver.notifyChange(uri, null)
        return count
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int {
        val count = helper!!.writableDatabase.update(table(uri), values, selection, selectionArgs)
        if (count > 0) context!!.contentResolver.notifyChange(uri, null)
        return count
    }

    companion object {
        private const val INBOX = 1
        private const val GREETINGS = 2
        private val MATCHER = UriMatcher(UriMatcher.NO_MATCH).apply {
            addURI(GreetingUri.AUTHORITY, DatabaseContract.InboxTable.TABLE_NAME, INBOX)
            addURI(GreetingUri.AUTHORITY, DatabaseContract.GreetingsTable.TABLE_NAME, GREETINGS)
        }
    }
}
