package com.sydera.myids.contacts

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri

/**
 * Test stand-in for the device's contacts provider (ContactsContract, which Robolectric lacks):
 * its data rows (raw_contact_id, contact_id, mimetype, account_type, data1-data10) in an in-memory table, queried
 * and updated with the caller's selection; the contacts (_id, display_name, photo_thumb_uri) are a
 * view of the name rows, with the other columns the device list reads.
 */
class DeviceContactsProvider : ContentProvider() {
    private val db: SQLiteDatabase = SQLiteDatabase.create(null).apply {
        execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY AUTOINCREMENT, raw_contact_id INTEGER, contact_id INTEGER, mimetype TEXT, account_type TEXT, " +
            (1..10).joinToString(", ") { "data$it TEXT" } + ")")
        execSQL("CREATE VIEW contacts AS SELECT contact_id AS _id, data1 AS display_name, NULL AS photo_thumb_uri, " +
            "contact_id AS lookup, data1 AS sort_key, data1 AS display_name_alt, NULL AS photo_uri, NULL AS photo_id, " +
            "NULL AS photo_file_id, 1 AS in_visible_group, 0 AS has_phone_number, 0 AS starred, 0 AS pinned, NULL AS custom_ringtone, " +
            "0 AS send_to_voicemail, NULL AS contact_presence, NULL AS contact_status FROM data " +
            "WHERE mimetype='vnd.android.cursor.item/name'")
    }

    override fun onCreate(): Boolean = true

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor =
        db.query(if (uri.pathSegments.firstOrNull() == "contacts") "contacts" else "data", projection, selection, selectionArgs, null, null, sortOrder)

    override fun insert(uri: Uri, values: ContentValues?): Uri = Uri.withAppendedPath(uri, db.insert("data", null, values).toString())

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int =
        db.update("data", values, selection, selectionArgs)

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int = db.delete("data", selection, selectionArgs)

    override fun getType(uri: Uri): String? = null
}
