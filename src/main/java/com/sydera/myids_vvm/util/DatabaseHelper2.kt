package com.sydera.myids_vvm.util

import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import com.sydera.myids_vvm.app.AppContextHolder
import com.sydera.branding.provider.Greeting
import com.sydera.branding.provider.GreetingRecord
import com.sydera.branding.provider.VVMContentProvider
import com.sydera.myids_vvm.sms.ConnectivityHelper
import com.sydera.myids_vvm.ui.ServiceHandler
import logging2.Logger2

class DatabaseHelper2(context: Context) {
    private val mContext: Context = context

    private var mColumnId = 0
    private var mActive = 0
    private var mResult: String? = null

    //Method to insert the newly created greeting into the database
    fun insertGreeting(greeting: Greeting) {
        val mContentResolver = mContext.contentResolver
        val mValue = ContentValues()
        mValue.put("uid", greeting.uid)
        mValue.put("identity", greeting.identity)
        mValue.put("greeting_name", greeting.greetingName)
        mValue.put("attachment", greeting.attachment)
        mValue.put("create_time", greeting.createTime)
        mValue.put("duration", greeting.duration)
        mValue.put("deleted", greeting.deleted)
        mValue.put("active", greeting.active)
        mValue.put("type", greeting.type)
        // No _id is supplied, so the provider assigns one. Insert failures are printed and
        // swallowed, and callers get no result.
        if (mContentResolver != null) {
            try {//Inserting the values into the table
                mContentResolver.insert(VVMContentProvider.GreetingUri.getGreetingUri(), mValue)
                Logger2.info(
                    TAG,
                    "inserted greeting values into database locally successfully"
                )
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
    }

    //Method to deactivate greeting
    fun deactivateByIdentity(
        identity: Long
    ): Int {
        var fUpdatedDeactiveRecord: Int
        val mValue = ContentValues()

        mValue.put("active", 0)

        // let the active status to be false
        // by updating the record
        try { // updating it
            // This clears active on every greeting of the identity, whatever its type. A failure
            // returns 0, the same value as when no row matched.
            fUpdatedDeactiveRecord = mContext.contentResolver.update(
                VVMContentProvider.GreetingUri.getGreetingUri(),
                mValue,
                "identity=?",
                arrayOf(identity.toString())
            )
        } catch (e: Exception) {
            fUpdatedDeactiveRecord = 0
        }
        return fUpdatedDeactiveRecord
    }

    //Method to get greeting attachment with the Identity
    fun getAttachmentByType(
        type: Int,
        identity: Long
    ): String? {
        var attachment: String? = null
        Logger2.debug(TAG, "t : $type")
        //I.Getting the greeting attachment from that greeting type
        val mProjection =
            arrayOf("active", "attachment")

        //1.Set the selection for the query
        val mSelection = "type=? AND identity=?"

        //2.Set the selection args from the passed greeting type
        val mArgs = arrayOf(type.toString(), identity.toString())

        //2.Query the data for this selection
        val mCursor = mContext.contentResolver.query(
            VVMContentProvider.GreetingUri.getGreetingUri(),
            mProjection,
            mSelection,
            mArgs,
            null,
            null
        )

        //3.0 Extract the data from the cursor and
        // pass the cursor data to the all the
        // global variables of this class
        if (mCursor != null) {
            // Only the first matching row is used. mActive is updated as a side effect for this
            // instance but is not returned. Query errors are not caught here.
            if (mCursor.moveToFirst()) {
                mActive =
                    mCursor.getInt(mCursor.getColumnIndexOrThrow("active"))
                attachment =
                    mCursor.getString(mCursor.getColumnIndexOrThrow("attachment"))
                Logger2.debug(TAG, "active$mActive")
                Logger2.debug(TAG, "attachment$attachment")
            }
            mCursor.close()
        }
        return attachment
    }

    //Method to get greeting attachment with the Identity
    fun getAttachmentById(
        type: Int,
        identity: Long,
        greetingId: Long
    ): String? {
        var attachment: String? = null
        var mCursor: Cursor? = null
        Logger2.debug(TAG, "t : $type")
        //I.Getting the greeting attachment from that greeting type
        return try {
            val mProjection =
                arrayOf(
                    "active",
                    "attachment"
                )

            //1.Set the selection for the query
            val mSelection = "type=? AND identity=? AND _id=?"

            //2.Set the selection args from the passed greeting type
            val mArgs = arrayOf(
                type.toString(),
                identity.toString(),
                greetingId.toString()
            )

            //2.Query the data for this selection
            mCursor = mContext.contentResolver.query(
                VVMContentProvider.GreetingUri.getGreetingUri(),
                mProjection,
                mSelection,
                mArgs,
                null,
                null
            )

            //3.0 Extract the data from the cursor and
            // pass the cursor data to the all the
            // global variables of this class
            if (mCursor != null) {
                // Same read as getAttachmentByType, but narrowed to one row by _id. This also
                // overwrites the mActive field.
                if (mCursor.moveToFirst()) {
                    mActive =
                        mCursor.getInt(mCursor.getColumnIndexOrThrow("active"))
                    attachment =
                        mCursor.getString(mCursor.getColumnIndexOrThrow("attachment"))
                    Logger2.debug(TAG, "active$mActive")
                    Logger2.debug(TAG, "attachment$attachment")
                }
                mCursor.close()
            }
            attachment
        } catch (e: java.lang.Exception) {
            attachment
        } finally {
            // The cursor may already be closed above. Closing it again here covers the path where
            // a read throws before the inner close runs.
            mCursor?.close()
        }
    }

    //type of the active greeting
    @SuppressLint("Range")
    fun getActiveGreetingType(
        identity: Long
    ): Int {
        var isType = -1
        val projection = arrayOf("type")
        val selected = "active=? AND identity=?"
        val selectedArgs = arrayOf("1", identity.toString())
        val cursor = mContext.contentResolver.query(
            VVMContentProvider.GreetingUri.getGreetingUri(),
            projection,
            selected,
            selectedArgs, null
        )
        if (cursor != null) {
            cursor.moveToFirst()
            // On an empty cursor moveToFirst leaves it after last, so the loop is skipped and -1
            // is returned. When several greetings of this identity are active, the type of the
            // last row read wins.
            while (!cursor.isAfterLast) {
                isType = cursor.getInt(cursor.getColumnIndex("type"))
                cursor.moveToNext()
            }
            cursor.close()
        }
        return isType
    }

    //To find that greeting is activated or not by column id
    fun isGreetingActive(
        greetingId: Long,
        identity: Long
    ): Boolean {
        var mStatusActive = false
        var activeStatus = 0
        val mCursor = mContext.contentResolver.query(
            VVMContentProvider.GreetingUri.getGreetingUri(),
            null,
            "identity=? AND _id=? AND type=?",
            arrayOf(
                identity.toString(),
                greetingId.toString(), "1"
            ),
            null, null
        )
        if (mCursor != null) {
            if (mCursor.moveToFirst()) {
                activeStatus =
                    mCursor.getInt(mCursor.getColumnIndexOrThrow("active"))
                Logger2.debug(TAG, "activateStatus$activeStatus")
            }
            mCursor.close()
        }
        mStatusActive = activeStatus != 0
        return mStatusActive
    }

    //Method to get list of all greeting with the type and greeting ids
    fun getGreetings(
        type: Int,
        fdgetAttachment: Boolean?,
        identity: Long
    ): ArrayList<Greeting?> {
        val greetings = ArrayList<Greeting?>()
        val projection = arrayOf(
            "_id",
            "identity",
            "greeting_name",
            "duration",
            "attachment",
            "type",
            "active"
        )
        val selection = "type=? AND identity=?"
        val selectionArgs = arrayOf(type.toString(), identity.toString())
        // No sort order is passed, so the list follows the provider's default order, one entry per
        // matching row.
        val cursor = mContext.contentResolver.query(
            VVMContentProvider.GreetingUri.getGreetingUri(), projection, selection,
            selectionArgs, null
        )
        if (cursor != null) {
            cursor!!.moveToFirst()
            while (!cursor!!.isAfterLast) {
                val greeting = cursorToGreeting(cursor!!, fdgetAttachment)
                greetings.add(greeting)
                cursor!!.moveToNext()
            }
            cursor!!.close()
        }
        return greetings
    }

    fun getGreetingCount(
        type: Int,
        identity: Long
    ): Int {
        var iCount = 0
        val projection = arrayOf(
            "_id",
            "identity",
            "greeting_name",
            "duration",
            "attachment",
            "type",
            "active"
        )
        val selection = "type=? AND identity=?"
        val selectionArgs = arrayOf(
            type.toString(), identity.toString()
        )
        val cursor = mContext.contentResolver.query(
            VVMContentProvider.GreetingUri.getGreetingUri(), projection, selection,
            selectionArgs, null
        )
        if (cursor != null) {
            // The count covers every row of this type and identity. The projection does not affect
            // it.
            iCount = cursor.count
            cursor.close()
        }
        return iCount
    }

    //To get the Column Id of particular greeting of its type
    fun getColumnId(type: Int, identity: Long): Long {
        Logger2.debug(TAG, "GreetingType is: $type")

        //1.Set the selection
        val mSelection = "type=? AND identity=?"

        //2.Set the arguments
        val mArgs = arrayOf(
            type.toString(),
            identity.toString()
        )

        //3.retrieve the data
        val mCursor: Cursor? = mContext.contentResolver.query(
            VVMContentProvider.GreetingUri.getGreetingUri(),
            null,
            mSelection,
            mArgs,
            null,
            null
        )
        // mColumnId is reset before each lookup, so when no row matches, this returns 0. The _id
        // is read as Int before widening to Long.
        mColumnId = 0
        if (mCursor != null) {
            if (mCursor.moveToFirst()) {
                mColumnId =
                    mCursor.getInt(mCursor.getColumnIndexOrThrow("_id"))
                Logger2.debug(TAG, "columnID$mColumnId")
            }
            mCursor.close()
        }
        return mColumnId.toLong()
    }

    @SuppressLint("Range")
    fun cursorToGreeting(
        mCursor: Cursor,
        fdgetAttachment: Boolean?
    ): Greeting {
        val mGreeting = Greeting()
        mGreeting.id = mCursor.getInt(mCursor.getColumnIndex("_id"))
        mGreeting.identity = mCursor.getLong(mCursor.getColumnIndex("identity"))
        mGreeting.greetingName = mCursor.getString(mCursor.getColumnIndex("greeting_name"))
        mGreeting.duration = mCursor.getInt(mCursor.getColumnIndex("duration")).toLong()
        mGreeting.attachment = mCursor.getString(mCursor.getColumnIndex("attachment"))
        Logger2.debug("mactive :- ", mCursor.getInt(mCursor.getColumnIndex("active")).toString() + "")
        // Any nonzero value in the active column counts as active.
        mGreeting.active = mCursor.getInt(mCursor.getColumnIndex("active")) != 0
        // checked is set only when fdgetAttachment is explicitly false and active is positive. A
        // null or true flag leaves checked at the Greeting default.
        if (fdgetAttachment != null && !fdgetAttachment && mCursor.getInt(
                mCursor.getColumnIndex(
                    "active"
                )
            ) > 0
        ) {
            mGreeting.checked = true
        }

        mGreeting.type = mCursor.getInt(mCursor.getColumnIndex("type"))

        return mGreeting
    }

    //Method to get the required greeting from the id
    fun getGreetingById(
        mColumnId: Long,
        identity: Long
    ): Greeting? {
        var mGreeting: Greeting? = null
        val mSelection = arrayOf("$mColumnId")
        // Only _id is matched. The row is converted with fdgetAttachment true, so checked is never
        // set on the result, and null is returned when no row exists.
        val mCursor = mContext.contentResolver.query(
            VVMContentProvider.GreetingUri.getGreetingUri(), null,
            "_id=?", mSelection, null
        )
        if (mCursor != null) {
            mCursor!!.moveToFirst()
            while (!mCursor!!.isAfterLast) {
                mGreeting = cursorToGreeting(mCursor!!, true)
                mCursor!!.moveToNext()
            }
            mCursor!!.close()
        }
        Logger2.info(
            TAG,
            "getGreetingUsingID and current identity is completed"
        )
        return mGreeting
    }

    //Method to find the existed old greetings
    fun findOldGreetingId(type: Int, identity: Long): Long {
        var oldColumnId = -1
        Logger2.info(
            TAG,
            "Searching for existed old greeting from table"
        )
        //1.Select the old greeting from db
        val mSelection = arrayOf(
            identity.toString(), type.toString()
        )

        // filter string
        val mProjection = arrayOf("_id")

        //2.Retrieve the Data
        val mCursor = mContext.contentResolver.query(
            VVMContentProvider.GreetingUri.getGreetingUri(),
            mProjection,
            "identity=? AND type=?",
            mSelection,
            "_id ASC LIMIT 1"
        )
        if (mCursor != null) {
            if (mCursor.moveToFirst()) {
                oldColumnId =
                    mCursor.getInt(mCursor.getColumnIndexOrThrow("_id"))
                Logger2.debug(TAG, "old greeeeting columnID$oldColumnId")
            }
            mCursor.close()
        }
        return oldColumnId.toLong()
    }

    //Method to get greeting attachment with the Identity
    fun getOldGreetingAttachment(identity: Long, columnId: Long): String {
        var path = ""

        //1.Set the selection for the query
        val mSelection =
            "identity=? AND type=? AND _id=?"

        //2.Set the selection args, the type is always 2
        val mArgs = arrayOf(
            identity.toString(),
            "2",
            columnId.toString()
        )

        //3.Query the data for this selection
        val mCursor = mContext.contentResolver.query(
            VVMContentProvider.GreetingUri.getGreetingUri(),
            null,
            mSelection,
            mArgs,
            null
        )

        //4.Extract the attachment from the cursor
        if (mCursor != null) {
            if (mCursor.moveToFirst()) {
                path =
                    mCursor.getString(mCursor.getColumnIndexOrThrow("attachment"))
                Logger2.debug(TAG, "old greeeeting columnID related attachment$path")
            }
            mCursor.close()
        }
        return path
    }

    var result: String?
        get() = mResult
        set(result) {
            mResult = result
        }

    //To get the attachment of the greeting of the given type
    fun getAttachment(type: Int, identity: Long): String? {
        //I.Getting the greeting attachment from that greeting type
        return getAttachmentByType(type, identity)
    }

    fun getAttachmentWithId(
        type: Int,
        identity: Long,
        greetingId: Long,
    ): String? {
        //I.Getting the greeting attachment from that greeting type
        return getAttachmentById(type, identity, greetingId)
    }


    //method to get the column id
    fun getGreetingColumnId(mType: Int, identity: Long): Long {
        return getColumnId(mType, identity)
    }

    fun activateBySelection(
        selection: String,
        identity: Long
    ): Boolean {
        //1.Get the status into the table
        val mValues = ContentValues()
        mValues.put("active", 1)
        Logger2.info(TAG, "selection save$selection")

        try {
            val mUpdatedRecord: Int = mContext.contentResolver.update(
                VVMContentProvider.GreetingUri.getGreetingUri(),
                mValues,
                selection,
                null
            )
            Logger2.debug(
                "UpdatedSelection : ",
                "$mUpdatedRecord"
            )
        } catch (ignored: java.lang.Exception) {
            return false
        }
        // False when the update threw, otherwise true. The selection is passed with
        // null args, so any values must already be written inline in the string.
        return true
    }

    //Method to Update the existing greeting in the database
    fun updateGreeting(greeting: Greeting) {
        val mContentResolver = mContext.contentResolver
        val mValue = ContentValues()
        mValue.put("uid", greeting.uid)
        mValue.put("identity", greeting.identity)
        mValue.put("greeting_name", greeting.greetingName)
        mValue.put("attachment", greeting.attachment)
        mValue.put("create_time", greeting.createTime)
        mValue.put("duration", greeting.duration)
        mValue.put("deleted", greeting.deleted)
        mValue.put("active", greeting.active)
        mValue.put("type", greeting.type)
        if (mContentResolver != null) {
            try {
                // Matching on both _id and identity keeps a greeting from being overwritten under
                // another identity. Every column except _id is replaced from the Greeting, and
                // failures are only printed.
                mContentResolver.update(
                    VVMContentProvider.GreetingUri.getGreetingUri(),
                    mValue,
                    "_id=? AND identity=?",
                    arrayOf(
                        greeting.id.toString(),
                        greeting.identity.toString()
                    )
                )
                Logger2.info(
                    TAG,
                    "Existed greeting values updated"
                )
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
    }

    //Update the Greeting Status as Active
    fun setGreetingActive(
        greetingId: Int,
        identity: Long
    ): Boolean {
        var isUpdated = false
        Logger2.info(TAG, "updateGreetingActiveStatusActive iss$greetingId")
        val mValues = ContentValues()
        mValues.put("active", true)
        val mUpdatedRecord = mContext.contentResolver.update(
            VVMContentProvider.GreetingUri.getGreetingUri(), mValues,
            "_id=? AND identity=?",
            arrayOf(greetingId.toString(), identity.toString())
        )
        // This is true only when at least one row has this _id and identity. A thrown exception
        // is not caught here.
        if (mUpdatedRecord > 0) {
            isUpdated = true
        }
        Logger2.info(
            TAG,
            "updateGreetingActiveStatusActive status is $isUpdated"
        )
        return isUpdated
    }

    //To set the Greeting as Inactive
    fun setGreetingInactive(
        greetingId: Int, fbIsActive: Boolean, identity: Long
    ): Boolean {

        // the return value of this function
        var isUpdated = false

        // the update object
        val mValues = ContentValues()

        //Update the active status of the greeting with false
        mValues.put("active", false)

        //Where clause
        val mSelection =
            "_id=? AND identity=?"

        //arguments for the where clause
        val mSelectionArgs =
            arrayOf(greetingId.toString(), identity.toString())

        //updated record
        val mUpdatedRecord = mContext.contentResolver.update(
            VVMContentProvider.GreetingUri.getGreetingUri(), mValues,
            mSelection, mSelectionArgs
        )
        // Unlike setGreetingActive, a count of zero still counts as updated, so callers cannot tell
        // a missing row from a changed one.
        if (mUpdatedRecord >= 0) {
            isUpdated = true
        }
        Logger2.info(
            TAG,
            "updateGreetingActiveStatusDeactive status is $isUpdated"
        )
        return isUpdated
    }

    fun updateGreetingUid(
        localId: Int,
        uid: Int,
        greetingName: String?, identity: Long
    ): Boolean {

        // object of update
        var isUpdated = false
        val mValues = ContentValues()

        // put new uid into the table
        mValues.put("uid", uid)

        // put new local id into that table
        mValues.put("_id", localId)

        // put greeting name into the that table
        mValues.put(
            "greeting_name",
            greetingName
        )

        // where clause
        val mSelection =
            "_id=? AND identity=?"
        val mSelectionArg =
            arrayOf(localId.toString(), identity.toString())

        // updated values
        val mUpdatedRecord = mContext.contentResolver.update(
            VVMContentProvider.GreetingUri.getGreetingUri(),
            mValues, mSelection, mSelectionArg
        )
        // Unlike setGreetingInactive, this is true only when at least one row actually changed.
        if (mUpdatedRecord > 0) {
            isUpdated = true
        }
        Logger2.info(
            TAG,
            "updateGreetingUidStatus$isUpdated"
        )
        return isUpdated
    }

    //Method to notify greeting that change has been updated to the activated greeting
    fun notifyGreetingChange(
        uid: Int,
        identity: Long,
        greetingName: String?
    ): Int {

        // get the message inbox record from the message server handler
        val mMessageServerHandler =
            AppContextHolder.getContext()?.let { MessageServerHandler(it!!) }
        val mMessageInbox =
            mMessageServerHandler?.getInboxByUidType2(
                uid.toString(),
                identity
            )
        if (mMessageInbox != null) {
            // If the record is active
            if (mMessageInbox.active) {
                // update the active status as inactive
                mMessageServerHandler!!.updateActiveStatus(
                    uid.toString(),
                    false, 1, identity
                )
            } else {
                // update the active as active for that greeting
                mMessageServerHandler!!.updateActiveStatus(
                    uid.toString(),
                    true, 0, identity
                )

                // criteria need to be send to message server
                val mMessageServerCustomCriteria =
                    AppContextHolder.getContext()?.let { ServiceHandler(it!!) }

                // create the list of message inbox
                val mMessageInboxList =
                    ArrayList<GreetingRecord?>()
                mMessageInboxList.add(mMessageInbox)


                // request thread for updating the greeting details
                // to the message server
                mMessageServerCustomCriteria?.sendGreetingChange(
                    ConnectivityHelper.getInstance().getServerUrl(),
                    mMessageInboxList,
                    TAG,
                    2,
                    greetingName
                )
            }
        }
        // The result is always 0, whichever branch ran.
        return 0
    }

    //Method to update the type of the records of type 2 with the given uid
    fun updateType(
        uId: String,
        type: Int,
        identity: Long
    ) {
        val mContentResolver = mContext.contentResolver
        val mValue = ContentValues()
        mValue.put("type", type)
        if (mContentResolver != null) {
            try {
                val updated = mContentResolver.update(
                    VVMContentProvider.GreetingUri.getMessageUri(),
                    mValue,
                    "uid=? AND type=? AND identity=?",
                    arrayOf(uId, "2", identity.toString())
                )
                Logger2.info(
                    TAG,
                    "Type update to :$type $updated"
                )
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
    }
    companion object {
        const val TAG = "DatabaseHelper"
    }
}
