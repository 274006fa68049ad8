/*
 * Describes the contact tables as TableSchema lists of column-name and SQL-type pairs. The
 * database open hooks run each table's create or upgrade step in the order of Columns.all. The
 * class itself only wraps the app's DatabaseHelper in one lazily made instance. Its getDatabase
 * therefore hands out the same database that ContactsContentProvider opens through DatabaseHelper.
 */
package com.sydera.myids.contacts.provider

import android.content.Context
import com.sydera.myids.localdb.helper.DatabaseHelper
import com.sydera.myids.localdb.helper.TableSchema
import net.sqlcipher.database.SQLiteDatabase

/**
 * The app's own contacts tables in the shared database: contacts, their data rows, the
 * identity-to-contact links, the Exchange folders and the favourites.
 */
class ContactsDatabaseHelper private constructor(private val helper: DatabaseHelper) {

    fun getDatabase(writable: Boolean): SQLiteDatabase = helper.getDatabase(writable)

    /**
     * Each TableSchema pairs a column name with its SQL type and constraints. Contacts_Data gets
     * five fixed columns plus data1 to data15 from the range, 20 in all, and these are what
     * defaultColumns() returns.
     */
    object Columns {
        /** Contacts, in the order Contact.projection lists them. */
        val contacts = TableSchema("Contacts", listOf(
            "_id" to "INTEGER PRIMARY KEY AUTOINCREMENT",
            "lookup" to "TEXT",
            "sort_key" to "TEXT",
            "display_name" to "TEXT",
            "display_name_alt" to "TEXT",
            "photo_uri" to "TEXT",
            "photo_thumb_uri" to "TEXT",
            "photo_id" to "INTEGER DEFAULT 0",
            "photo_file_id" to "TEXT",
            "in_visible_group" to "INTEGER DEFAULT 0",
            "has_phone_number" to "INTEGER DEFAULT 0",
            "times_contacted" to "INTEGER DEFAULT 0",
            "last_time_contacted" to "INTEGER DEFAULT 0",
            "starred" to "INTEGER DEFAULT 0",
            "pinned" to "INTEGER DEFAULT 0",
            "deleted" to "INTEGER DEFAULT 0",
            "custom_ringtone" to "TEXT",
            "send_to_voicemail" to "INTEGER DEFAULT 0",
            "contact_presence" to "INTEGER DEFAULT 0",
            "contact_status" to "TEXT",
            "contact_status_ts" to "INTEGER DEFAULT 0",
            "contact_status_res_package" to "TEXT",
            "contact_status_label" to "TEXT",
            "contact_status_icon" to "INTEGER DEFAULT 0",
            "sync1" to "TEXT",
            "sync2" to "TEXT",
            "sync3" to "TEXT",
            "sync4" to "TEXT",
            "icon_color" to "INTEGER DEFAULT 0",
            "sort_by" to "TEXT",
            "contact_last_updated_timestamp" to "TEXT",
            "identity" to "INTEGER",
            "source" to "TEXT",
            "out_queued" to "INTEGER DEFAULT 0",
            "locally_added" to "INTEGER DEFAULT 0",
            "company_name" to "TEXT",
            "job_title" to "TEXT",
            "photo_base64" to "TEXT",
            "org_email" to "TEXT",
            "department" to "TEXT",
            "folder_id" to "TEXT"))

        /** Data rows of the contacts, in the order ContactDataRow reads them. */
        val contactsData = TableSchema("Contacts_Data", listOf(
            "_id" to "INTEGER PRIMARY KEY AUTOINCREMENT",
            "mimetype" to "TEXT",
            "contact_id" to "INTEGER",
            "is_primary" to "INTEGER DEFAULT 0",
            "data_version" to "INTEGER DEFAULT 0") +
                (1..15).map { "data$it" to "TEXT" })

        // Links an identity id to a contact row id, with a source text.
        val identityContact = TableSchema("identity_contact", listOf(
            "_id" to "INTEGER PRIMARY KEY AUTOINCREMENT",
            "identity" to "INTEGER",
            "contact" to "INTEGER",
            "source" to "TEXT"))

        val exchangeFolders = TableSchema("exchange_folders", listOf(
            "_id" to "INTEGER PRIMARY KEY AUTOINCREMENT",
            "folder_name" to "TEXT",
            "folder_id" to "TEXT",
            "delta_api" to "TEXT",
            "folder_status" to "INTEGER DEFAULT 0"))

        // Favourites are kept by unique_id text, not by a Contacts row id.
        val favoriteContact = TableSchema("favorite_contact", listOf(
            "_id" to "INTEGER PRIMARY KEY AUTOINCREMENT",
            "unique_id" to "TEXT"))

        // onCreate and onUpgrade handle the tables in this order.
        val all = listOf(contacts, contactsData, identityContact, exchangeFolders, favoriteContact)

        /** The columns of a contact's data rows. */
        fun defaultColumns(): Array<String> = contactsData.columnNames()

        // These are the sortable column names; each one is a column of the Contacts table.
        fun sortable(): Array<String> = arrayOf("display_name", "sort_key", "sort_by", "starred",
            "pinned", "times_contacted", "last_time_contacted", "company_name")
    }

    companion object {
        @Volatile
        private var instance: ContactsDatabaseHelper? = null

        fun getInstance(context: Context): ContactsDatabaseHelper {
            // Double-checked locking: the @Volatile read skips the lock once an instance exists,
            // and the second check inside the lock keeps two threads from each making one.
            return instance ?: synchronized(this) {
                instance ?: ContactsDatabaseHelper(DatabaseHelper.getInstance(context)).also { instance = it }
            }
        }

        /**
         * The version the database file is at.
         */
        fun getDatabaseVersion(context: Context): Int {
            // Goes through getInstance, so the first call creates the singleton, then reads the
            // version from a readable database.
            return getInstance(context).getDatabase(false).version
        }

        fun onCreate(db: SQLiteDatabase) {
            // Each schema issues its own create on the database it is handed.
            Columns.all.forEach { it.create(db) }
        }

        fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
            // Each of the five schemas runs its upgrade step on the given database.
            Columns.all.forEach { it.upgrade(db) }
        }
    }
}
