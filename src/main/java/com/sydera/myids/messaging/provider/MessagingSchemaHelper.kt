/*
 * Declares the four messaging tables as TableSchema column lists and creates or upgrades all of
 * them together. Their column names are those that MessagingDatabaseHelper's view and the message
 * queries elsewhere rely on.
 */
package com.sydera.myids.messaging.provider

import com.sydera.myids.localdb.helper.TableSchema
import net.sqlcipher.database.SQLiteDatabase

/**
 * Tables of the messaging threads: the threads, their recipients, the recipients' contact details
 * and the messages.
 */
object MessagingSchemaHelper {

    /**
     * _id is the thread id that messages and recipients refer to through thread_id. identity_id,
     * is_active and updated_on are exposed by the thread list view.
     */
    val threads = TableSchema("MMLThreads", listOf(
        "_id" to "INTEGER PRIMARY KEY AUTOINCREMENT",
        "server_thread_id" to "TEXT",
        "thread_type" to "INTEGER DEFAULT 0",
        "identity_id" to "INTEGER",
        "is_active" to "INTEGER DEFAULT 0",
        "created_on" to "INTEGER DEFAULT 0",
        "updated_on" to "INTEGER DEFAULT 0",
        "status" to "INTEGER DEFAULT 0",
        "sync_status" to "INTEGER DEFAULT 0",
        "recipient_list" to "TEXT"))

    /**
     * Each row links a thread (thread_id) to a contact row in MMLRecipientContacts (recipient_id);
     * the view joins on both columns.
     */
    val recipients = TableSchema("MMLRecipients", listOf(
        "_id" to "INTEGER PRIMARY KEY AUTOINCREMENT",
        "thread_id" to "INTEGER",
        "recipient_id" to "INTEGER",
        "profile_color" to "INTEGER DEFAULT 0",
        "guest_contact_type" to "INTEGER DEFAULT 0",
        "is_active" to "INTEGER DEFAULT 1",
        "created_on" to "INTEGER DEFAULT 0"))

    /**
     * The view reads phone_number, e164_phone_number and display_name from here, matching contacts
     * to recipients by _id.
     */
    val recipientContacts = TableSchema("MMLRecipientContacts", listOf(
        "_id" to "INTEGER PRIMARY KEY AUTOINCREMENT",
        "identity_id" to "INTEGER",
        "phone_number" to "TEXT",
        "e164_phone_number" to "TEXT",
        "display_name" to "TEXT",
        "first_name" to "TEXT",
        "last_name" to "TEXT",
        "org_display_name" to "TEXT",
        "cli_number" to "TEXT",
        "created_on" to "INTEGER DEFAULT 0",
        "contact_type" to "TEXT",
        "algorithm" to "INTEGER DEFAULT 0",
        "is_alpha_numeric" to "INTEGER DEFAULT 0",
        "content_uri_name" to "TEXT"))

    /**
     * thread_id ties each message to MMLThreads._id. The notification query filters on
     * identity_id, is_read and action and sorts on created_on.
     */
    val messages = TableSchema("MMLMessages", listOf(
        "_id" to "INTEGER PRIMARY KEY AUTOINCREMENT",
        "msgId" to "TEXT",
        "uid" to "INTEGER DEFAULT 0",
        "thread_id" to "INTEGER",
        "identity_id" to "INTEGER",
        "msg_body" to "TEXT",
        "msg_sender_e164_phone_number" to "TEXT",
        "msg_sender_phone_number" to "TEXT",
        "msg_sender_display_name" to "TEXT",
        "is_read" to "INTEGER DEFAULT 0",
        "created_on" to "INTEGER DEFAULT 0",
        "sender_id" to "INTEGER DEFAULT 0",
        "server_extras" to "TEXT",
        "category" to "INTEGER DEFAULT 1",
        "media_status" to "INTEGER DEFAULT 0",
        "sync_status" to "INTEGER DEFAULT 0",
        "action" to "INTEGER DEFAULT 0",
        "system_message_type" to "INTEGER DEFAULT 0",
        "read_timestamp" to "INTEGER DEFAULT 0",
        "media_path" to "TEXT",
        "local_path" to "TEXT"))

    /**
     * Tables are created and upgraded in this order.
     */
    private val all = listOf(threads, recipients, recipientContacts, messages)

    fun onCreate(db: SQLiteDatabase) {
        all.forEach { it.create(db) }
    }

    /**
     * Each table upgrades on its own; the version numbers are not passed on.
     */
    fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        all.forEach { it.upgrade(db) }
    }
}
