/*
 * Defines and creates the ThreadListWithVvm view that MessagesContentProvider serves for its
 * thread list URI, built from the tables defined in MessagingSchemaHelper.
 */
package com.sydera.myids.messaging.provider

import net.sqlcipher.database.SQLiteDatabase

/**
 * The thread list view: one row per message with its thread and the thread's recipient contacts,
 * filtered by identity_id, is_active and msgcreated_on and searched on the message and contact
 * columns (ThreadListModel).
 */
object MessagingDatabaseHelper {

    const val THREAD_LIST_WITH_VVM = "ThreadListWithVvm"

    /**
     * Because of the LEFT JOINs, a thread gives one row for each pair of its messages and
     * recipients. A thread with no messages still appears once, with null message columns.
     */
    private const val CREATE_THREAD_LIST_VIEW = "CREATE VIEW IF NOT EXISTS " + THREAD_LIST_WITH_VVM + " AS" +
            " SELECT thread._id AS _id, thread.server_thread_id AS server_thread_id," +
            " thread.thread_type AS thread_type, thread.identity_id AS identity_id," +
            " thread.is_active AS is_active, thread.updated_on AS updated_on," +
            " msg.msgId AS msgId, msg.uid AS uid, msg.msg_body AS msg_body," +
            " msg.msg_sender_e164_phone_number AS msg_sender_e164_phone_number," +
            " msg.msg_sender_phone_number AS msg_sender_phone_number," +
            " msg.msg_sender_display_name AS msg_sender_display_name," +
            " msg.created_on AS msgcreated_on," +
            " contact.e164_phone_number AS e164_phone_number, contact.phone_number AS phone_number," +
            " contact.display_name AS display_name" +
            " FROM MMLThreads thread" +
            " LEFT JOIN MMLMessages msg ON msg.thread_id = thread._id" +
            " LEFT JOIN MMLRecipients recipient ON recipient.thread_id = thread._id" +
            " LEFT JOIN MMLRecipientContacts contact ON contact._id = recipient.recipient_id" +
            " ORDER BY msg.created_on DESC"

    fun onCreate(db: SQLiteDatabase) {
        db.execSQL(CREATE_THREAD_LIST_VIEW)
    }

    fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // The view is dropped before it is created again, because CREATE VIEW IF NOT EXISTS would
        // otherwise keep the old definition after an upgrade.
        db.execSQL("DROP VIEW IF EXISTS $THREAD_LIST_WITH_VVM")
        db.execSQL(CREATE_THREAD_LIST_VIEW)
    }
}
