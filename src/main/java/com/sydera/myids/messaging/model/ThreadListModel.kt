/*
 * Builds SQL selection strings for the thread list served by the VVM-enabled thread list URI, and
 * reads a thread's contact number from a cursor. buildThreadListSelection returns more than a
 * WHERE clause: it can append group-by and limit clauses to the string. readFromCursor stores
 * phone_number in the number property, so number always holds the value from the row read most
 * recently. fillContentValues returns false and supplies no values.
 */
package com.sydera.myids.messaging.model

import android.net.Uri
import android.text.TextUtils
import com.sydera.myids.localdb.LocalDatabase
import com.sydera.myids.messaging.provider.MessagesContentProvider
import logging2.Logger2

/**
 * with VVM
 */
class ThreadListModel : LocalDatabase {
    private val TAG = "ThreadListWithVVM"

    /** The thread's contact number (phone_number) of the row read last. */
    var number: String? = null

    constructor() : super(MessagesContentProvider.Uris.getThreadListWithVvmUri())

    constructor(uri: Uri?) : super(uri)

    /**
     * Every result is restricted to the identity and to is_active=0 and ends with a limit clause.
     * A search string adds a LIKE match across seven columns plus "group by _id". Example:
     * timestamp 0, limitOfCursor 0, identity 5 and an empty search give "identity_id = 5 and
     * is_active=0 limit 100".
     */
    fun buildThreadListSelection(
        timeStampFrom: Long,
        limitOfCursor: Int,
        identity: Long,
        searchString: String
    ): String {
        var selection: String
        // The requested count is raised by LIMIT_OF_CURSOR, e.g. 50 becomes 150.
        val limit = limitOfCursor + LIMIT_OF_CURSOR
        var searchField: String? = null
        if (!TextUtils.isEmpty(searchString)) {
            // Single quotes are doubled so the search term stays inside the SQL string literal,
            // e.g. O'Neil becomes O''Neil.
            val searchValue = searchString.replace("'", "''")
            searchField = "(" +
                """
                msg_body like '%$searchValue%' 
                or  msg_sender_e164_phone_number like '%$searchValue%'  
                or  msg_sender_phone_number like '%$searchValue%' 
                or  msg_sender_display_name like '%$searchValue%' 
                or  e164_phone_number like '%$searchValue%'  
                or  phone_number like '%$searchValue%' 
                or  display_name like '%$searchValue%'
                """.trimIndent() + ")"
        }
        // A non-zero timestamp pages back in time by keeping only messages created before it.
        if (timeStampFrom != 0L) {
            val sb = StringBuilder()
            sb.append(" limit ").append(limit)
            val limitQuery = sb.toString()
            val stringBuilder = StringBuilder()
            stringBuilder.append("identity_id").append(" = ").append(identity)
                .append(" and msgcreated_on < ").append(timeStampFrom)
                .append(" and is_active=0")
            if (!TextUtils.isEmpty(searchString)) {
                stringBuilder.append(" and ").append(searchField)
                stringBuilder.append(" group by _id ").append(limitQuery)
            } else {
                stringBuilder.append(limitQuery)
            }
            selection = stringBuilder.toString()
        } else {
            val sb = StringBuilder()
            sb.append(" limit ").append(limit)
            val limitQuery = sb.toString()
            val stringBuilder = StringBuilder()
            stringBuilder.append("identity_id").append(" = ").append(identity)
                .append(" and is_active=0")
            if (!TextUtils.isEmpty(searchString)) {
                stringBuilder.append(" and ").append(searchField)
                stringBuilder.append(" group by _id ").append(limitQuery)
            } else {
                stringBuilder.append(limitQuery)
            }
            selection = stringBuilder.toString()
        }
        Logger2.error(TAG, "" + selection)
        return selection
    }

    fun getIdentityThreadSelection(identityId: Long, threadId: Long): String {
        // The thread type is always fixed at 0.
        return ("identity_id=" + identityId + " AND _id=" + threadId + " AND thread_type=0")
    }

    fun getThreadSelectionByServerId(threadId: String): String? {
        var threadSelection: String? = null
        // An empty id yields null instead of a selection.
        if (!TextUtils.isEmpty(threadId)) {
            threadSelection = "server_thread_id = " + "'" + threadId.replace("'", "''") + "'"
        }
        Logger2.info(TAG, "loading model selection $threadSelection")
        return threadSelection
    }

    fun getMessageSelectionByIdOrUid(messageId: String?, uId: Int): String? {
        // A non-empty message id takes precedence over the uid; the uid is used only when it is
        // positive, and null is returned when neither applies.
        return if (!TextUtils.isEmpty(messageId)) {
            "msgId = " + "'" + messageId?.replace("'", "''") + "'"
        } else if (uId > 0) {
            "uid = " + uId
        } else {
            null
        }
    }

    fun getIdSelection(threadId: Long): String? {
        // The id is written as a quoted literal, e.g. 12 gives "_id = '12'"; zero or a negative id
        // yields null.
        return if (threadId > 0) {
            "_id = " + "'" + threadId + "'"
        } else null
    }

    /**
     * Reads the contact number; always reports success.
     */
    override fun readFromCursor(): Boolean {
        // getColumnIndexOrThrow throws IllegalArgumentException when phone_number is missing; the
        // cursor is read at its current position and not moved.
        number = cursor.getString(cursor.getColumnIndexOrThrow("phone_number"))
        return true
    }

    override fun fillContentValues(): Boolean {
        return false
    }

    companion object {
        /**
         * This amount is added to each caller-supplied limit in buildThreadListSelection.
         */
        const val LIMIT_OF_CURSOR = 100
    }
}
