/*
 * Maps one recipient row (its thread, recipient id, profile colour, guest contact type, active
 * flag and creation time) between this model, ContentValues and a cursor, and builds SQL selection
 * strings and a recipients-to-threads join query. Each setter records its column name in the
 * changed-field set before storing the value. Because readFromCursor loads every column through
 * those setters, loading a row also marks each loaded column as changed. The insert and update
 * fills write the same columns, except that only the insert fill includes created_on.
 */
package com.sydera.myids.messaging.model

import android.annotation.SuppressLint
import android.content.ContentValues
import android.net.Uri
import com.sydera.myids.messaging.helper.MessageTypeHelper
import com.sydera.myids.messaging.model.absmodel.BaseModel
import com.sydera.myids.messaging.provider.MessagesContentProvider
import logging2.Logger2

class RecipientModel : BaseModel {

    private var recipientId: Long = 0
    private var profileColorIndex: Long = 0
    private var guestContactType = 0
    private val TAG = "Recipients"
    /**
     * Defaults to 1, so a new model that is written without calling setIsActive stores is_active =
     * 1.
     */
    private var isActive = 1


    /**
     * Only this constructor sets the table name to "MMLRecipients"; the Uri constructor leaves it
     * to the base class.
     */
    constructor() : super(MessagesContentProvider.Uris.getRecipientsUri()) {
        setTableName("MMLRecipients")
    }

    constructor(uri: Uri?) : super(uri)

    fun getIsActive(): Int {
        return isActive
    }

    fun getGuestContactType(): Int {
        return guestContactType
    }

    fun getProfileColorIndex(): Long {
        return profileColorIndex
    }

    fun getRecipientId(): Long {
        return recipientId
    }

    /**
     * Writes the same columns as fillContentValues except created_on.
     */
    override fun fillUpdateValues(): Boolean {
        // Starts from a fresh ContentValues so that no value from an earlier fill is carried into
        // the update.
        setContentValues(ContentValues())
        putLong("thread_id", getThreadId())
        putLong("recipient_id", recipientId)
        putLong("profile_color", profileColorIndex)
        putInt("guest_contact_type", guestContactType)
        putInt("is_active", isActive)
        return true
    }

    override fun fillContentValues(): Boolean {
        setContentValues(ContentValues())
        getContentValues()!!.put("thread_id", getThreadId())
        getContentValues()!!.put("recipient_id", recipientId)
        getContentValues()!!.put("profile_color", profileColorIndex)
        getContentValues()!!.put("guest_contact_type", guestContactType)
        getContentValues()!!.put("is_active", isActive)
        // Unlike fillUpdateValues, the insert values carry created_on as returned by
        // getCreatedOn().
        getContentValues()!!.put("created_on", getCreatedOn())
        return true
    }

    /**
     * Counts the rows for the thread through a bound "?" argument and reports true when at least
     * one exists.
     */
    fun hasRecipientsForThread(threadId: Long): Boolean {
        val cnt = count(
                "thread_id=?",
                arrayOf(threadId.toString()))
        Logger2.info(TAG, "getCountWithOutPhoneNumber() - Count: $cnt")
        return cnt > 0
    }

    /**
     * Ids are concatenated as plain numbers, e.g. threadId 7 and recipientId 42 give "thread_id =
     * 7 and recipient_id = 42 and guest_contact_type !=" followed by the guest type, so guest
     * entries are left out.
     */
    fun getNonGuestSelection(threadId: Long, recipientId: Long): String {
        return "thread_id = " + threadId +
                " and recipient_id = " + recipientId +
                " and guest_contact_type !=" + MessageTypeHelper.ContactTypes.getGuestType()
    }

    fun getThreadSelection(threadId: Long): String {
        return "thread_id= " + threadId
    }

    /**
     * Fixes the thread type to 4; getThreadQueryType5 below does the same with type 5.
     */
    fun getThreadQuery(recipientId: Long): String {
        return  buildThreadQuery(recipientId, 4)
    }
    fun getThreadQueryType5(recipientId: Long): String {
        return  buildThreadQuery(recipientId, 5)
    }

    fun getThreadAndRecipientSelection(threadId: Long, recipientId: Long): String {
        return "thread_id = " + threadId +
                " and recipient_id = " + recipientId
    }

    /**
     * The column is marked changed before the value is set; if getChangedFields() returns null,
     * the value is still stored but not tracked.
     */
    fun setGuestContactType(guestContactType: Int) {
        getChangedFields()?.add("guest_contact_type")
        this.guestContactType = guestContactType
    }

    fun setProfileColorIndex(profileColorIndex: Long) {
        getChangedFields()?.add("profile_color")
        this.profileColorIndex = profileColorIndex
    }

    fun setRecipientId(recipientId: Long) {
        getChangedFields()?.add("recipient_id")
        this.recipientId = recipientId
    }

    fun setIsActive(isActive: Int) {
        getChangedFields()?.add("is_active")
        this.isActive = isActive
    }

    @SuppressLint("Range")
    override fun readFromCursor(): Boolean {
        // Reads only the cursor's current row and never moves the cursor; a null or closed cursor
        // returns false and leaves every field unchanged.
        if (getCursor() != null && !getCursor()!!.isClosed) {
            setId(getCursor()!!.getLong(getCursor()!!.getColumnIndex("_id")))
            setThreadId(getCursor()!!.getLong(getCursor()!!.getColumnIndex("thread_id")))
            setRecipientId(getCursor()!!.getLong(getCursor()!!.getColumnIndex("recipient_id")))
            setProfileColorIndex(getCursor()!!.getLong(getCursor()!!.getColumnIndex("profile_color")))
            setGuestContactType(getCursor()!!.getInt(getCursor()!!.getColumnIndex("guest_contact_type")))
            setIsActive(getCursor()!!.getInt(getCursor()!!.getColumnIndex("is_active")))
            setCreatedOn(getCursor()!!.getLong(getCursor()!!.getColumnIndex("created_on")))
            return true
        }
        return false
    }


    // A thread type of -1 selects thread type 3
    fun buildThreadQuery(  recipientId: Long,threadType: Int = -1): String {

        // Joins MMLRecipients to MMLThreads on recipient.thread_id = thread._id and sorts by
        // thread.updated_on with the newest first. For example, buildThreadQuery(42) ends with
        // "recipient.recipient_id = 42 and recipient.thread_id = thread._id and thread_type = 3
        // ORDER BY thread.updated_on DESC".
        return "SELECT" +
                " thread._id," +
                " thread.server_thread_id" +
                ", thread.thread_type, " +
                "recipient.recipient_id," +
                " recipient.thread_id," +
                "recipient.guest_contact_type,"+
                "recipient.is_active"+
                " from " +
                "MMLRecipients recipient," +
                "MMLThreads thread where "+
                "recipient.recipient_id = " + recipientId +
                " and recipient.thread_id = thread._id and " +
                "thread_type = ${if (threadType==-1){3}  else { threadType}}"+
                " ORDER BY thread.updated_on DESC"

    }

}
