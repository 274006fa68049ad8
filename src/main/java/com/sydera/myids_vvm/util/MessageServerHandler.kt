/*
 * Reads and writes rows of the greeting content provider through a ContentResolver, mostly scoped
 * by an identity column and by a numeric type column. Update methods build a ContentValues set and
 * a uid, message_id or type selection, then return the provider's changed-row count; most of them
 * return 0 when the resolver is null or a call throws. Delete methods return nothing. List getters
 * walk a cursor over one column into an ArrayList of strings, and single-row lookups check for a
 * first row before handing the cursor to a mapper that builds a GreetingRecord and closes the
 * cursor. The unheardCount property starts UnheardCountTask on each read, and that task's
 * onPostExecute writes its count back into the property's backing field.
 */
package com.sydera.myids_vvm.util

import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import com.sydera.branding.provider.DatabaseContract
import com.sydera.branding.provider.GreetingRecord
import com.sydera.branding.provider.VVMContentProvider
import com.sydera.myids.messaging.proclet.CustomCoroutine as BackgroundTask
import com.sydera.myids_vvm.sms.ConnectivityHelper
import com.sydera.myids_vvm.app.AppContextHolder
import java.io.File
import java.util.concurrent.ExecutionException
import logging2.Logger2

/**
 * Keeps no state beyond the Context and the unheardCount backing field. Provider calls here use
 * this context's contentResolver, except UnheardCountTask, which takes its context from
 * AppContextHolder.
 */
class MessageServerHandler(private val context: Context) {
    /**
     * Log tag for most Logger2 calls in this class; deleteFile logs under the class name and
     * UnheardCountTask under its own getTag().
     */
    private val tag = "MessageServerHandler"

    /**
     * Starts the unheard count task and returns the last stored count; the task hands its result to the setter.
     */
    var unheardCount: Int = 0
        get() {
            // Only InterruptedException and ExecutionException are caught, and both are just
            // printed; any other exception thrown while starting the task propagates to whoever
            // read the property.
            try {
                // A new task instance is made on every read, so each read starts another provider
                // count. The 0 passed to execute is not read by doInBackground.
                UnheardCountTask().execute(0)
            } catch (e: InterruptedException) {
                e.printStackTrace()
            } catch (e: ExecutionException) {
                e.printStackTrace()
            }
            // Returns the backing field as it stands when execute returns. The fresh count arrives
            // only when onPostExecute assigns it, so a read can yield the value from an earlier
            // run, or the initial 0 if no run has finished yet.
            return field
        }
        set(value) {
            // Plain assignment with no checks. UnheardCountTask.onPostExecute is the writer inside
            // this class, but the setter is public, so callers can also overwrite the count.
            field = value
        }


    /**
     * Removes one file, or an empty directory, through java.io.File.delete. A null path makes the
     * File constructor throw NullPointerException, which the catch prints and swallows. A missing
     * file or a non-empty directory makes delete return false and only logs a warning. Nothing is
     * returned, so callers cannot tell success from failure.
     */
    fun deleteFile(path: String?) {
        try {
            val file = File(path)
            if (!file.delete()) {
                Logger2.warning(
                    MessageServerHandler::class.java.name,
                    "Deletion of directory failed!"
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * update Message locallly deleted status with respect to uid , type
     */
    fun updateDeletedStatusWithType(
        msgUid: String,
        isDeleted: Boolean,
        isLocallyDeleted: Int,
        identity: Long
    ): Int {
        // Acts as a guarded move. Only a row with this uid and identity that is type 2 and whose
        // locally_deleted equals isLocallyDeleted is touched, and that row becomes type 0 with the
        // new flag. Example: isDeleted=false with isLocallyDeleted=1 turns a locally deleted type
        // 2 row into an undeleted type 0 row. A type 2 row whose flag is already 0 is left alone,
        // and the method then returns 0.
        var status = 0
        try {

            val resolver = context.contentResolver
            val contentValues = ContentValues()
            contentValues.put(
                "locally_deleted",
                if (isDeleted) 1 else 0
            )
            // The type is written as 0 unconditionally, so every matched row leaves type 2 even
            // when its flag value does not change.
            contentValues.put("type", 0)

            if (resolver != null) {
                status = resolver.update(
                    VVMContentProvider.GreetingUri.getContentUri(), contentValues,
                    "uid =? AND type =? AND locally_deleted =? AND identity=?",
                    arrayOf(
                        msgUid, "2", "" + isLocallyDeleted, identity.toString()
                    )
                )
                Logger2.info(tag, "update message values into database successfully$contentValues")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The provider's changed-row count; 0 means no match, a null resolver, or an exception
        // that was printed above.
        return status
    }

    /**
     * Chooses between two updates by mFolderType. With 1, only locally_deleted changes, on every
     * row with this uid and identity regardless of type. With any other value, the uid's type 0
     * rows are moved to type 2 and given the new flag. Example: mFolderType=3 with isDeleted=true
     * sets locally_deleted=1 and type=2 on the uid's type 0 row, while rows already at type 2 are
     * not matched.
     */
    fun updateDeletedStatusByIdentity(
        msgUid: String,
        isDeleted: Boolean,
        mFolderType: Int,
        identity: Long
    ): Int {
        var status = 0
        try {

            if (mFolderType == 1) {
                val resolver = context.contentResolver
                val contentValues = ContentValues()
                contentValues.put(
                    "locally_deleted",
                    if (isDeleted) 1 else 0
                )
                if (resolver != null) {
                    try {
                        // This branch has its own try, so a provider failure is printed here and
                        // status stays 0. The else branch relies on the outer catch and gives the
                        // same result.
                        status = resolver.update(
                            VVMContentProvider.GreetingUri.getContentUri(), contentValues,
                            "uid =? AND identity=?",
                            arrayOf(
                                msgUid, identity.toString()
                            )
                        )
                        Logger2.info(
                            tag,
                            "update message values into database successfully$contentValues"
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } else {
                val resolver = context.contentResolver
                val contentValues = ContentValues()
                contentValues.put(
                    "locally_deleted",
                    if (isDeleted) 1 else 0
                )
                // Writing type 2 while selecting type 0 makes this a one-way move: a second
                // identical call matches nothing and returns 0.
                contentValues.put(
                    "type",
                    2
                )
                if (resolver != null) {
                    status = resolver.update(
                        VVMContentProvider.GreetingUri.getContentUri(), contentValues,
                        "uid =? AND type =? AND identity=?",
                        arrayOf(
                            msgUid,
                            "0",
                            identity.toString()
                        )
                    )
                    Logger2.info(
                        tag,
                        "update message values into database successfully$contentValues"
                    )
                }
            }


        } catch (e: Exception) {
            e.printStackTrace()
        }
        return status
    }

    /**
     * update Message locallly deleted status with respect to uid
     */
    fun updateLocallyDeleted(uid: String, markDeleted: Boolean, identity: Long): Int {
        // Unlike the typed variants, this matches all rows with this uid and identity. A uid
        // present as both type 0 and type 2 has both flags set, and the returned count is 2.
        var status = 0
        try {
            val resolver = context.contentResolver
            val contentValues = ContentValues()
            contentValues.put(
                "locally_deleted",
                if (markDeleted) 1 else 0
            )

            if (resolver != null) {
                status = resolver.update(
                    VVMContentProvider.GreetingUri.getContentUri(), contentValues,
                    "uid =? AND identity=?",
                    arrayOf(uid, identity.toString())
                )
                Logger2.info(tag, "update message values into database successfully$contentValues")
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
        return status
    }

    /**
     * Update message with attachment
     */
    fun updateAttachment(message: GreetingRecord, identity: Long): Int {
        // Copies the record's attachment value into every row with the record's uid and identity,
        // whatever their type. The uid comes from the record rather than from an argument, and is
        // converted with toString before it is bound.
        var status = 0
        try {

            val resolver = context.contentResolver
            val contentValues = ContentValues()
            // ContentValues stores a null value as SQL NULL, so a record whose attachment is null
            // clears the column in every matched row.
            contentValues.put(
                "attachment",
                message.getAttachment()
            )

            if (resolver != null) {
                try {
                    status = resolver.update(
                        VVMContentProvider.GreetingUri.getContentUri(), contentValues,
                        "uid=? AND identity=?",
                        arrayOf(message.getUid().toString(), identity.toString())
                    )
                    Logger2.info(
                        tag,
                        "update message values into database successfully$contentValues"
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
        return status
    }

    /**
     * Update type 0 message with attachment
     */
    fun updateAttachmentType0(message: GreetingRecord, identity: Long): Int {
        // Same write as updateAttachment but limited to type 0 rows, so a type 2 row sharing the
        // uid keeps its attachment. The uid and the values are logged before the update runs.
        var status = 0
        try {
            Logger2.info(tag, "Uid :" + message.getUid())
            val resolver = context.contentResolver
            val contentValues = ContentValues()
            contentValues.put(
                "attachment",
                message.getAttachment()
            )
            Logger2.info(tag, "contentValues :$contentValues")

            if (resolver != null) {
                try {
                    status = resolver.update(
                        VVMContentProvider.GreetingUri.getContentUri(), contentValues,
                        "uid=? AND type =? AND identity =?",
                        arrayOf(
                            message.getUid().toString(),
                            "0",
                            identity.toString()
                        )
                    )
                    Logger2.info(
                        tag,
                        "update message values into database successfully$contentValues"
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
        return status
    }

    /**
     * Update vmToText
     */
    fun updateVmToText(message: GreetingRecord, identity: Long): Int {
        // Writes only the vm_to_text column, taken from the record, on the type 0 row with the
        // record's uid and identity. Other columns and other types are untouched, and 0 comes back
        // on no match or a caught failure.
        var status = 0
        try {
            Logger2.info(tag, "Uid :" + message.getUid())
            val resolver = context.contentResolver
            val contentValues = ContentValues()
            contentValues.put(
                "vm_to_text",
                message.getVmToText()
            )
            Logger2.info(tag, "contentValues :$contentValues")

            if (resolver != null) {
                try {
                    status = resolver.update(
                        VVMContentProvider.GreetingUri.getContentUri(), contentValues,
                        "uid=? AND type =? AND identity =?",
                        arrayOf(
                            message.getUid().toString(),
                            "0",
                            identity.toString()
                        )
                    )
                    Logger2.info(
                        tag,
                        "update message values into database successfully$contentValues"
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
        return status
    }

    /**
     * Update locally deleted status, type and uid of a message by message id
     */
    fun updateMessageById(
        currentId: String,
        markDeleted: Boolean,
        folderType: Int,
        messageUid: String?,
        identity: Long
    ): Int {
        // Keys on message_id rather than uid, and rewrites three columns at once: locally_deleted,
        // type set to folderType, and uid set to messageUid. Because uid is replaced, later
        // uid-based lookups find the row only under the new value.
        var status = 0
        try {
            // The identity is bound as text through string concatenation, like the toString calls
            // elsewhere; identity 42 binds as "42".
            val whereArgs = arrayOf(currentId, "" + identity)
            val resolver = context.contentResolver
            val contentValues = ContentValues()

            contentValues.put(
                "locally_deleted",
                if (markDeleted) 1 else 0
            )
            // folderType is written as given, so any int becomes the row's type, including values
            // that the typed queries in this class never select.
            contentValues.put("type", folderType)
            // A null messageUid is stored as a null value, which writes SQL NULL into uid for the
            // matched rows.
            contentValues.put("uid", messageUid)

            if (resolver != null) {
                status = resolver.update(
                    VVMContentProvider.GreetingUri.getContentUri(), contentValues,
                    "message_id = ? AND identity = ?",
                    whereArgs
                )
                Logger2.info(tag, "update message values into database successfully$contentValues")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return status
    }


    /**
     * Sets the active state of a type 2 row whose active state is currentActive.
     */
    fun updateActiveStatus(msgUid: String, active: Boolean, currentActive: Int, identity: Long): Int {
        // Has no try/catch and no resolver null check, so a provider exception reaches the caller
        // instead of turning into 0. currentActive acts as a guard. Example: active=true with
        // currentActive=0 changes only type 2 rows that are currently at active 0, and the return
        // value counts them.
        val contentValues = ContentValues()
        contentValues.put("active", if (active) 1 else 0)
        return context.contentResolver.update(
            VVMContentProvider.GreetingUri.getContentUri(), contentValues,
            "uid = ? AND type = ? AND active = ? AND identity = ?",
            arrayOf(msgUid, "2", currentActive.toString(), identity.toString())
        )
    }

    /**
     * Update type 2 message with attachment
     */
    fun clearAttachmentType2(message: GreetingRecord, identity: Long): Int {
        // Writes the record's attachment value, whatever it holds, into the type 2 row with the
        // record's uid and identity, so the column ends up holding exactly that value, or SQL NULL
        // when it is null. Type 0 rows with the same uid are not matched.
        var status = 0
        try {

            val resolver = context.contentResolver
            val contentValues = ContentValues()
            contentValues.put(
                "attachment",
                message.getAttachment()
            )

            if (resolver != null) {
                try {
                    // The update count is stored and returned to the caller.
                    status = resolver.update(
                        VVMContentProvider.GreetingUri.getContentUri(), contentValues,
                        "uid=? AND type =? AND identity =?",
                        arrayOf(
                            message.getUid().toString(),
                            "2",
                            identity.toString()
                        )
                    )
                    Logger2.info(
                        tag,
                        "update message values into database successfully$contentValues"
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
        return status
    }

    /**
     * Update read status of a type 0 message with respect to uid
     */
    fun updateReadType0(msgUid: String, markRead: Boolean, identity: Long): Int {
        // Stores read as the integer 1 or 0. The read mappers fetch the column as text and accept
        // both "1" and "true", and the unheard count query matches both 0 and "false", so rows
        // written here and rows holding text flags are treated alike.
        var status = 0
        try {
            val resolver = context.contentResolver
            val contentValues = ContentValues()

            contentValues.put(
                "read",
                if (markRead) 1 else 0
            )

            if (resolver != null) {
                status = resolver.update(
                    VVMContentProvider.GreetingUri.getContentUri(), contentValues,
                    "uid =? AND type =? AND identity=?",
                    arrayOf(msgUid, "0", identity.toString())
                )
                Logger2.info(tag, "update message values into database successfully$contentValues")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return status
    }

    /**
     * Update read status of a type 2 message with respect to uid
     */
    fun updateReadType2(msgUid: String, markRead: Boolean, identity: Long): Int {
        // Mirror of updateReadType0 for type 2 rows. Marking one type leaves the same uid's row of
        // the other type as it was.
        var status = 0
        try {
            val resolver = context.contentResolver
            val contentValues = ContentValues()

            contentValues.put(
                "read",
                if (markRead) 1 else 0
            )

            if (resolver != null) {
                status = resolver.update(
                    VVMContentProvider.GreetingUri.getContentUri(), contentValues,
                    "uid =? AND type =? AND identity=?",
                    arrayOf(msgUid, "2", identity.toString())
                )
                Logger2.info(tag, "update message values into database successfully$contentValues")
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
        return status
    }

    /**
     * Add Messages to the message table
     *
     * @param message
     */
    fun addMessage(message: GreetingRecord) {
        // Persists through the record's own save rather than this resolver, then refreshes the
        // inbox store. Both steps sit in one try: if save throws, the refresh is skipped and the
        // error is only logged, so callers get no signal.
        try {
            message.save()
            AppContextHolder.getInboxStore().refresh()
        } catch (e: Exception) {
            Logger2.error(tag, "addMessage - exception: " + e.message)
        }
    }


    /**
     * This method is used to delete Greeting messages from database
     */
    fun deleteMessage(uid: String, identity: Long) {
        // Removes every row with this uid and identity regardless of type. The count the provider
        // returns is logged, not returned, and the println goes to standard output, separate from
        // Logger2.
        try {
            println("Comment deleted with id: $uid")
            val resolver = context.contentResolver

            if (resolver != null) {
                val status = resolver.delete(
                    VVMContentProvider.GreetingUri.getContentUri(),
                    "uid =? AND identity=?",
                    arrayOf(uid, identity.toString())
                )
                Logger2.info(tag, "delete status:$status")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Generic form of the typed deletes: type is bound as its decimal text, so
     * deleteMessageByType(uid, 2, id) removes the same rows as deleteMessageType2(uid, id). The
     * success log follows any completed delete, even one that matched no rows.
     */
    fun deleteMessageByType(uid: String, type: Int, identity: Long) {
        try {
            val resolver = context.contentResolver

            if (resolver != null) {
                resolver.delete(
                    VVMContentProvider.GreetingUri.getContentUri(),
                    "uid =? AND type =? AND identity=?",
                    arrayOf(uid, type.toString(), identity.toString())
                )
                Logger2.info(tag, "delete message from database successfully")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Deletes by message_id instead of uid, with no type filter and no log of the outcome;
     * failures are printed and swallowed.
     */
    fun deleteMessageById(msg_id: String, identity: Long) {
        try {
            println("Comment deleted with id: $msg_id")
            val resolver = context.contentResolver

            if (resolver != null) {
                resolver.delete(
                    VVMContentProvider.GreetingUri.getContentUri(),
                    "message_id =? AND identity=?",
                    arrayOf(msg_id, identity.toString())
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * This method is used to delete Greeting messages from database type = 2
     */
    fun deleteMessageType2(uid: String, identity: Long) {
        // Unlike deleteMessage, this leaves type 0 rows with the same uid in place.
        try {
            val resolver = context.contentResolver

            if (resolver != null) {
                resolver.delete(
                    VVMContentProvider.GreetingUri.getContentUri(),
                    "uid =? AND type =? AND identity=?",
                    arrayOf(uid, "2", identity.toString())
                )
                Logger2.info(tag, "delete message from database successfully")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Get uids of type 5 and type 6 messages
     *
     * @param identity
     */
    @SuppressLint("Range")
    fun getPendingUids(identity: Long): ArrayList<String> {
        // One query with two bracketed clauses, each pairing a type with the identity, so the
        // arguments bind in order: 5 and the identity, then 6 and the identity. Results come back
        // in the provider's default order, with type 5 and type 6 uids mixed together.
        val uids = ArrayList<String>()
        var cursor: Cursor? = null
        try {

            val inboxUri = VVMContentProvider.GreetingUri.getContentUri()
            val projection = DatabaseContract.InboxTable.getProjection()
            // The two pieces join into one selection with four placeholders, and selectionArgs
            // must keep the same four entries in the same order.
            var selection = "(type =? AND identity=?) OR (type =? "
            selection += " AND identity=?)"

            val selectionArgs = arrayOf(
                "5",
                identity.toString(),
                "6",
                identity.toString()
            )

            val sortOrder = null
            cursor =
                context.contentResolver.query(
                    inboxUri,
                    projection,
                    selection,
                    selectionArgs,
                    sortOrder
                )
            // moveToFirst returns false for an empty cursor, so an empty result leaves uids empty
            // and only closes the cursor.
            if (cursor != null && cursor.moveToFirst()) {

                // getColumnIndex returns -1 when the projection lacks uid; the Range lint warning
                // about that is suppressed on the method. Any exception inside the loop ends it,
                // the catch logs it, and the uids already added are returned.
                while (!cursor.isAfterLast) {
                    uids.add(
                        cursor.getString(
                            cursor.getColumnIndex("uid")
                        )
                    )
                    cursor.moveToNext()
                }
                // The cursor can be closed here and again in finally. Cursor is Closeable, so
                // closing an already closed cursor has no effect.
                cursor.close()
            } else if (cursor != null) {
                cursor.close()
            }

        } catch (e: Exception) {
            Logger2.logException(tag, e.message, e)
        } finally {
            // This close covers the exception path, where neither branch above reached its own
            // close.
            cursor?.close()
        }
        return uids
    }


    /**
     * Get inbox message uids
     *
     * @param identity
     */
    @SuppressLint("Range")
    fun getInboxUids(identity: Long): ArrayList<String> {
        // Returns the uids of type 0 rows for the identity, in provider order. The catch is empty,
        // so a failure gives a partial or empty list with nothing logged.
        val uids = ArrayList<String>()
        var cursor: Cursor? = null
        try {
            val inboxUri = VVMContentProvider.GreetingUri.getContentUri()
            val projection = DatabaseContract.InboxTable.getProjection()
            val selection =
                "type=? AND identity=?"
            val selectionArgs = arrayOf(
                "0", identity.toString()
            )
            val sortOrder = null
            cursor = context.contentResolver.query(
                inboxUri,
                projection,
                selection,
                selectionArgs,
                sortOrder
            )
            if (cursor != null && cursor.moveToFirst()) {

                while (!cursor.isAfterLast) {
                    uids.add(
                        cursor.getString(
                            cursor.getColumnIndex("uid")
                        )
                    )
                    cursor.moveToNext()
                }
                cursor.close()
            } else if (cursor != null) {
                cursor.close()
            }

        } catch (e: Exception) {
        } finally {
            cursor?.close()
        }
        return uids
    }

    /**
     * Get inbox message uids
     *
     * @param identity
     */
    @SuppressLint("Range")
    fun getInboxUidsForIdentity(identity: Long): ArrayList<String> {
        // The selection differs from getInboxUids only in spacing, which SQL ignores. Both methods
        // bind "0" and the identity to the same conditions and return the same list.
        val uids = ArrayList<String>()
        var cursor: Cursor? = null
        try {
            val inboxUri = VVMContentProvider.GreetingUri.getContentUri()
            val projection = DatabaseContract.InboxTable.getProjection()
            val selection =
                "type = ? AND identity=?"
            val selectionArgs = arrayOf(
                "0", identity.toString()
            )
            val sortOrder = null
            cursor = context.contentResolver.query(
                inboxUri,
                projection,
                selection,
                selectionArgs,
                sortOrder
            )
            if (cursor != null && cursor.moveToFirst()) {

                while (!cursor.isAfterLast) {
                    uids.add(
                        cursor.getString(
                            cursor.getColumnIndex("uid")
                        )
                    )
                    cursor.moveToNext()
                }
                cursor.close()
            } else if (cursor != null) {
                cursor.close()
            }

        } catch (e: Exception) {
        } finally {
            cursor?.close()
        }
        return uids
    }


    /**
     * Get available inbox uids which are not locally deleted
     */
    @SuppressLint("Range")
    fun getUnDeletedInboxUids(identity: Long): ArrayList<String> {
        // Narrows the type 0 list to rows whose locally_deleted equals 0. A row with NULL there is
        // excluded too, because NULL = 0 is not true in SQL. Failures are swallowed and leave a
        // partial list.
        val uids = ArrayList<String>()
        var cursor: Cursor? = null
        try {
            val inboxUri = VVMContentProvider.GreetingUri.getContentUri()
            val projection = DatabaseContract.InboxTable.getProjection()
            val selection =
                "type =? AND locally_deleted =? AND identity=?"
            val selectionArgs = arrayOf(
                "0",
                "0",
                identity.toString()
            )

            val sortOrder = null
            cursor = context.contentResolver.query(
                inboxUri,
                projection,
                selection,
                selectionArgs,
                sortOrder
            )
            if (cursor != null && cursor.moveToFirst()) {

                while (!cursor.isAfterLast) {
                    uids.add(
                        cursor.getString(
                            cursor.getColumnIndex("uid")
                        )
                    )
                    cursor.moveToNext()
                }
                cursor.close()
            } else if (cursor != null) {
                cursor.close()
            }

        } catch (e: Exception) {
        } finally {
            cursor?.close()
        }
        return uids
    }

    /**
     * Get uids for a account
     *
     * @param identity
     */
    @SuppressLint("Range")
    fun getUidsForIdentity(identity: Long): ArrayList<String> {
        // Filters on identity alone, so every type is included. A uid stored as both type 0 and
        // type 2 appears twice, and the ArrayList keeps such duplicates.
        val uids = ArrayList<String>()
        var cursor: Cursor? = null
        try {
            val inboxUri = VVMContentProvider.GreetingUri.getContentUri()
            val projection = DatabaseContract.InboxTable.getProjection()
            val selection = "identity=?"
            val selectionArgs = arrayOf(identity.toString())
            cursor = context.contentResolver.query(
                inboxUri,
                projection,
                selection,
                selectionArgs,
                null
            )
            if (cursor != null && cursor.moveToFirst()) {

                while (!cursor.isAfterLast) {
                    uids.add(
                        cursor.getString(
                            cursor.getColumnIndex("uid")
                        )
                    )
                    cursor.moveToNext()
                }
                cursor.close()
            } else if (cursor != null) {
                cursor.close()
            }

        } catch (e: Exception) {
        } finally {
            cursor?.close()
        }
        return uids
    }


    /**
     * Get message ids of messages which are having deleted status 1
     *
     * @param type
     * @param identity
     */
    @SuppressLint("Range")
    fun getDeletedMessageIds(type: Int, identity: Long): ArrayList<String> {
        // Returns message_id, not uid, for rows of the given type that are flagged
        // locally_deleted=1. Example: type=2 binds "2", "1" and the identity; appending the empty
        // string does not change the bound text.
        val lstMsgIds = ArrayList<String>()
        var cursor: Cursor? = null
        try {
            val inboxUri = VVMContentProvider.GreetingUri.getContentUri()
            val projection = DatabaseContract.InboxTable.getProjection()
            val selection =
                "type =? AND locally_deleted =? AND identity=?"
            val selectionArgs = arrayOf(
                type.toString() + "",
                "1",
                identity.toString()
            )
            val sortOrder = null
            cursor = context.contentResolver.query(
                inboxUri,
                projection,
                selection,
                selectionArgs,
                sortOrder
            )

            if (cursor != null && cursor.moveToFirst()) {
                while (!cursor.isAfterLast) {
                    lstMsgIds.add(
                        cursor.getString(
                            cursor.getColumnIndex("message_id")
                        )
                    )
                    cursor.moveToNext()
                }
                cursor.close()
            } else if (cursor != null) {
                cursor.close()
            }
        } catch (e: Exception) {
            Logger2.logException(tag, e.message, e)
        } finally {
            cursor?.close()
        }
        return lstMsgIds
    }


    /**
     * Get uids of messages which are having deleted status 1
     *
     * @param type
     * @param identity
     */
    @SuppressLint("Range")
    fun getDeletedUids(type: Int, identity: Long): ArrayList<String> {
        // Same query as getDeletedMessageIds but collects the uid column, so it describes the same
        // set of rows by uid instead of message_id.
        val lstMsgIds = ArrayList<String>()
        var cursor: Cursor? = null
        try {
            val inboxUri = VVMContentProvider.GreetingUri.getContentUri()
            val projection = DatabaseContract.InboxTable.getProjection()
            val selection =
                "type =? AND locally_deleted =? AND identity=?"
            val selectionArgs = arrayOf(
                type.toString() + "",
                "1",
                identity.toString()
            )
            val sortOrder = null
            cursor = context.contentResolver.query(
                inboxUri,
                projection,
                selection,
                selectionArgs,
                sortOrder
            )

            if (cursor != null && cursor.moveToFirst()) {
                while (!cursor.isAfterLast) {
                    lstMsgIds.add(
                        cursor.getString(
                            cursor.getColumnIndex("uid")
                        )
                    )
                    cursor.moveToNext()
                }
                cursor.close()
            } else if (cursor != null) {
                cursor.close()
            }
        } catch (e: Exception) {
            Logger2.logException(tag, e.message, e)
        } finally {
            cursor?.close()
        }
        return lstMsgIds
    }

    /**
     * Get only type 2 message ids
     *
     * @param identity
     */
    @SuppressLint("Range")
    fun getType2MessageIds(identity: Long): ArrayList<String> {
        // Collects message_id for all type 2 rows of the identity, whatever their locally_deleted
        // or active state. Failures are dropped without logging.
        val uids = ArrayList<String>()
        var cursor: Cursor? = null
        try {
            val inboxUri = VVMContentProvider.GreetingUri.getContentUri()
            val projection = DatabaseContract.InboxTable.getProjection()
            val selection =
                "type=? AND identity=?"
            val selectionArgs = arrayOf(
                "2", identity.toString()
            )
            val sortOrder = null
            cursor = context.contentResolver.query(
                inboxUri,
                projection,
                selection,
                selectionArgs,
                sortOrder
            )

            if (cursor != null && cursor.moveToFirst()) {

                while (!cursor.isAfterLast) {
                    uids.add(
                        cursor.getString(
                            cursor.getColumnIndex("message_id")
                        )
                    )
                    cursor.moveToNext()
                }
                cursor.close()
            } else if (cursor != null) {
                cursor.close()
            }

        } catch (e: Exception) {
        } finally {
            cursor?.close()
        }
        return uids
    }

    /**
     * Get only type 2 uids
     */
    @SuppressLint("Range")
    fun getType2Uids(identity: Long): ArrayList<String> {
        // Counterpart of getType2MessageIds that returns uids; unlike it, a failure is logged
        // before the partial list is returned.
        val uids = ArrayList<String>()
        var cursor: Cursor? = null
        try {
            val inboxUri = VVMContentProvider.GreetingUri.getContentUri()
            val projection = DatabaseContract.InboxTable.getProjection()
            // Only type 2 rows of this identity are returned.
            val selection = ("type =? AND identity=?")
            val selectionArgs = arrayOf("2", identity.toString())

            val sortOrder = null
            cursor = context.contentResolver.query(
                inboxUri,
                projection,
                selection,
                selectionArgs,
                sortOrder
            )
            if (cursor != null && cursor.moveToFirst()) {

                while (!cursor.isAfterLast) {
                    uids.add(
                        cursor.getString(
                            cursor.getColumnIndex("uid")
                        )
                    )
                    cursor.moveToNext()
                }
                cursor.close()
            } else if (cursor != null) {
                cursor.close()
            }

        } catch (e: Exception) {
            Logger2.logException(tag, e.message, e)
        } finally {
            cursor?.close()
        }
        return uids
    }

    /**
     * Get only type 6 message ids
     *
     * @param identity
     */
    @SuppressLint("Range")
    fun getType6MessageIds(identity: Long): ArrayList<String> {
        // Collects the message_id of type 6 rows. getPendingUids returns the uids of these same
        // rows together with the type 5 ones.
        val uids = ArrayList<String>()
        var cursor: Cursor? = null
        try {
            val inboxUri = VVMContentProvider.GreetingUri.getContentUri()
            val projection = DatabaseContract.InboxTable.getProjection()
            val selection =
                "type=? AND identity=?"
            val selectionArgs = arrayOf(
                "6",
                identity.toString()
            )
            val sortOrder = null
            cursor = context.contentResolver.query(
                inboxUri,
                projection,
                selection,
                selectionArgs,
                sortOrder
            )

            if (cursor != null && cursor.moveToFirst()) {

                while (!cursor.isAfterLast) {
                    uids.add(
                        cursor.getString(
                            cursor.getColumnIndex("message_id")
                        )
                    )
                    cursor.moveToNext()
                }
                cursor.close()
            } else if (cursor != null) {
                cursor.close()
            }

        } catch (e: Exception) {
        } finally {
            cursor?.close()
        }
        return uids
    }

    /**
     * Fetch a type 5 record from inbox table by uid
     *
     * @param mUid
     * @param identity
     */
    fun getInboxByUidType5(mUid: String, identity: Long): GreetingRecord? {
        // Returns the first type 5 row with this uid and identity as a record. If several rows
        // match, only the first in provider order is mapped and the rest are ignored.
        var message: GreetingRecord? = null
        val cursor = try {
            val inboxUri = VVMContentProvider.GreetingUri.getContentUri()
            // When the query yields null, the elvis return leaves the method from inside the try
            // expression, before any cursor work.
            context.contentResolver.query(
                inboxUri, DatabaseContract.InboxTable.getProjection(),
                "uid =? AND type =? AND identity=?",
                arrayOf(
                    mUid,
                    "5", identity.toString()
                ), null
            )
                ?: return message
        } catch (e: Exception) {
            Logger2.logException(tag, e.message, e)
            return message
        }
        // With no matching row this returns null, as it does when the query returns null or
        // throws.
        if (cursor.moveToFirst()) {
            message = firstMessageFromCursor(cursor)
        }
        // When a row was found, firstMessageFromCursor has already closed the cursor; this close
        // matters for the empty-cursor case.
        cursor.close()
        return message
    }


    /**
     * Fetch a record from inbox by id
     */
    fun getInboxById(uid: String, identity: Long): GreetingRecord? {
        // Has no type filter. When a uid exists under several types, the record comes from
        // whichever row the provider lists first, since no sort order is given.
        var message: GreetingRecord? = null
        val cursor = try {
            val inboxUri = VVMContentProvider.GreetingUri.getContentUri()
            context.contentResolver.query(
                inboxUri,
                DatabaseContract.InboxTable.getProjection(), "uid=? AND identity=?",
                arrayOf(uid, identity.toString()), null
            )
                ?: return null
        } catch (e: Exception) {
            Logger2.logException(tag, e.message, e)
            return message
        }
        // Like the typed lookups, this checks for a row itself, so an empty result gives null
        // instead of a blank record.
        if (cursor.moveToFirst()) {
            message = firstMessageFromCursor(cursor)
        } else {
            Logger2.info(tag, "getInboxbyID -InboxTableHandler - cursor is empty ")
        }
        cursor.close()
        return message
    }


    /**
     * Fetch a type 0 record from inbox table by uid
     *
     * @param mUid
     * @param identity
     */
    fun getInboxByUidType0(mUid: String, identity: Long): GreetingRecord? {
        // Restricting to type 0 means a uid that exists only as type 2 returns null here, while
        // getInboxById would still find it.
        var message: GreetingRecord? = null
        val cursor = try {
            val inboxUri = VVMContentProvider.GreetingUri.getContentUri()
            context.contentResolver.query(
                inboxUri, DatabaseContract.InboxTable.getProjection(),
                "uid =? AND type =? AND identity=?",
                arrayOf(
                    mUid,
                    "0", identity.toString()
                ), null
            )
                ?: return null
        } catch (e: Exception) {
            Logger2.logException(tag, e.message, e)
            return message
        }
        // An empty cursor gives null. Otherwise the cursor is already closed by
        // firstMessageFromCursor, and the second close has no effect.
        if (cursor.moveToFirst()) {
            message = firstMessageFromCursor(cursor)
        }
        cursor.close()
        return message
    }


    /**
     * Maps the cursor's current row without moving the cursor, unlike firstMessageFromCursor, and
     * closes the cursor when done, so the caller cannot use it afterwards. The active column is
     * not read, so active stays at the GreetingRecord default. A null cursor yields a blank
     * record, not null.
     */
    @SuppressLint("Range")
    fun cursorToMessage(cursor: Cursor?): GreetingRecord {
        val message = GreetingRecord()
        if (cursor != null) {
            // The catch is empty. If any column read throws, the fields set before it are kept and
            // the rest stay at their defaults, so a partly filled record comes back without any
            // log.
            try {
                message.setId(
                    cursor.getInt(cursor.getColumnIndex("_id"))
                )
                // uid is read with getInt and stored as a number, while the queries here bind uid
                // as text. The update methods that take a record convert this number back with
                // toString.
                message.setUid(
                    cursor.getInt(cursor.getColumnIndex("uid"))
                )
                message.setMessageId(
                    cursor.getString(
                        cursor.getColumnIndex("message_id")
                    )
                )
                // deleted is a separate column from locally_deleted. It is read through parseFlag,
                // so both "1" and "true" count as set.
                message.setDeleted(
                    parseFlag(
                        cursor.getString(
                            cursor.getColumnIndex("deleted")
                        )
                    )
                )

                // The sender, recipient and subject column names are fetched from the inbox store
                // on each call, so this mapping follows whatever names that store reports.
                message.setSender(
                    cursor.getString(
                        cursor.getColumnIndex(
                            AppContextHolder.getInboxStore().getSenderColumn()
                        )
                    )
                )
                message.setRecipient(
                    cursor.getString(
                        cursor.getColumnIndex(
                            AppContextHolder.getInboxStore().getRecipientColumn()
                        )
                    )
                )
                message.setSubject(
                    cursor.getString(
                        cursor.getColumnIndex(
                            AppContextHolder.getInboxStore().getSubjectColumn()
                        )
                    )
                )
                message.setRead(
                    parseFlag(
                        cursor.getString(
                            cursor.getColumnIndex("read")
                        )
                    )
                )
                // locally_deleted is read as an integer, and only exactly 1 counts as deleted; 0,
                // 2 or any other value reads back as not deleted.
                val deleteFlag =
                    cursor.getInt(
                        cursor.getColumnIndex("locally_deleted")
                    )
                message.setLocallyDeleted(deleteFlag == 1)
                message.setSensitive(
                    parseFlag(
                        cursor.getString(
                            cursor.getColumnIndex("sensitive")
                        )
                    )
                )
                message.setAttachment(
                    cursor.getString(
                        cursor.getColumnIndex("attachment")
                    )
                )

                message.setDuration(
                    cursor.getLong(
                        cursor.getColumnIndex("duration")
                    )
                )
                message.setCallbackNumber(
                    cursor.getString(
                        cursor.getColumnIndex("callback_number")
                    )
                )

                message.setCreateTime(
                    cursor.getLong(
                        cursor.getColumnIndex("create_time")
                    )
                )
                message.setModifiedTime(
                    cursor.getLong(
                        cursor.getColumnIndex("modified_time")
                    )
                )
                message.setIdentity(
                    cursor.getLong(cursor.getColumnIndex("identity"))
                )
                message.setReplied(
                    parseFlag(
                        cursor.getString(
                            cursor.getColumnIndex("replied")
                        )
                    )
                )
                message.setType(
                    cursor.getInt(cursor.getColumnIndex("type"))
                )
            } catch (ex: Exception) {
            } finally {
                // The finally runs even after a failed read, so a non-null cursor passed in is
                // closed once this call returns.
                cursor.close()
            }
        }
        return message
    }


    /**
     * Treats exactly "1", or "true" in any letter case, as set. Examples: "1" and "TRUE" give
     * true; "0", "false", "yes" and null give false, since parseBoolean returns false for null.
     */
    private fun parseFlag(value: String?): Boolean =
        value == "1" || java.lang.Boolean.parseBoolean(value)

    /**
     * Queries with no selection, so rows of every identity and type are candidates. "Latest" means
     * the last row in the provider's default order, because no sort order is passed. Returns null
     * when the query throws, returns null, or is empty.
     */
    val latestInbox: GreetingRecord?
        /**
         * Get the latest inbox message
         */
        get() {
            var message: GreetingRecord? = null
            var cursor: Cursor? = null
            try {
                val inboxUri = VVMContentProvider.GreetingUri.getContentUri()
                cursor = context.contentResolver.query(
                    inboxUri, DatabaseContract.InboxTable.getProjection(), null,
                    null, null
                )
            } catch (e: Exception) {
                Logger2.logException(
                    tag,
                    "getLatestInbox exception: " + e.message, e
                )
            }
            // Both the null case and the empty case are handled here, so the moveToLast below
            // always has a row to land on.
            if (cursor != null && cursor.count > 0) {
                cursor.moveToLast()
                // cursorToMessage reads at the current position, which is why the moveToLast above
                // decides the row. It also closes the cursor, so the close that follows is a
                // repeat.
                message = cursorToMessage(cursor)
            }
            if (cursor != null) cursor.close()
            return message
        }

    /**
     * Counts type 2 rows for the identity by fetching them with the full projection and reading
     * cursor.count. The moveToFirst check only matters for zero rows, where count stays 0, and
     * errors also give 0 after being logged. Example: three matching rows give 3L.
     */
    fun getType2Count(identity: Long): Long {
        var count = 0
        var cursor: Cursor? = null
        try {
            val inboxUri = VVMContentProvider.GreetingUri.getContentUri()
            val projection = DatabaseContract.InboxTable.getProjection()
            val selection =
                "type =? AND identity=?"
            val selectionArgs = arrayOf("2", identity.toString())

            val sortOrder = null

            cursor = context.contentResolver.query(
                inboxUri,
                projection,
                selection,
                selectionArgs,
                sortOrder
            )
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    count = cursor.count
                }
                cursor.close()
            }
        } catch (e: Exception) {
            Logger2.logException(tag, e.message, e)
        } finally {
            cursor?.close()
        }
        return count.toLong()
    }

    /**
     * Moves to the first row itself, whatever position the caller left, maps that row into a new
     * record including active, and closes the cursor in finally. An empty cursor or a null cursor
     * gives a blank record rather than null, which is why callers test moveToFirst before calling.
     * Read failures are swallowed and leave the later fields at their defaults.
     */
    @SuppressLint("Range")
    fun firstMessageFromCursor(cursor: Cursor?): GreetingRecord {
        val message = GreetingRecord()
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {

                    message.setId(
                        cursor.getInt(cursor.getColumnIndex("_id"))
                    )
                    message.setUid(
                        cursor.getInt(cursor.getColumnIndex("uid"))
                    )
                    message.setMessageId(
                        cursor.getString(
                            cursor.getColumnIndex("message_id")
                        )
                    )
                    message.setDeleted(
                        parseFlag(
                            cursor.getString(
                                cursor.getColumnIndex("deleted")
                            )
                        )
                    )

                    message.setSender(
                        cursor.getString(
                            cursor.getColumnIndex(
                                AppContextHolder.getInboxStore().getSenderColumn()
                            )
                        )
                    )
                    message.setRecipient(
                        cursor.getString(
                            cursor.getColumnIndex(
                                AppContextHolder.getInboxStore().getRecipientColumn()
                            )
                        )
                    )
                    message.setSubject(
                        cursor.getString(
                            cursor.getColumnIndex(
                                AppContextHolder.getInboxStore().getSubjectColumn()
                            )
                        )
                    )
                    // The column holds "true"/"false" from a stored record, or 1/0 from a mark.
                    val read = cursor.getString(cursor.getColumnIndex("read"))
                    // Kotlin toBoolean also ignores letter case and gives false for null, so this
                    // matches what parseFlag would return.
                    message.setRead(read == "1" || read.toBoolean())
                    val deleteFlag =
                        cursor.getInt(
                            cursor.getColumnIndex("locally_deleted")
                        )
                    message.setLocallyDeleted(deleteFlag == 1)
                    message.setSensitive(
                        parseFlag(
                            cursor.getString(
                                cursor.getColumnIndex("sensitive")
                            )
                        )
                    )
                    message.setAttachment(
                        cursor.getString(
                            cursor.getColumnIndex("attachment")
                        )
                    )

                    message.setDuration(
                        cursor.getLong(
                            cursor.getColumnIndex("duration")
                        )
                    )
                    message.setCallbackNumber(
                        cursor.getString(
                            cursor.getColumnIndex("callback_number")
                        )
                    )

                    message.setCreateTime(
                        cursor.getLong(
                            cursor.getColumnIndex("create_time")
                        )
                    )
                    message.setModifiedTime(
                        cursor.getLong(
                            cursor.getColumnIndex("modified_time")
                        )
                    )
                    message.setIdentity(
                        cursor.getLong(cursor.getColumnIndex("identity"))
                    )
                    message.setReplied(
                        parseFlag(
                            cursor.getString(
                                cursor.getColumnIndex("replied")
                            )
                        )
                    )
                    message.setType(
                        cursor.getInt(cursor.getColumnIndex("type"))
                    )
                    // Any non-zero value counts as active, while locally_deleted above needs
                    // exactly 1.
                    message.setActive(cursor.getInt(cursor.getColumnIndex("active")) != 0)
                }
            } catch (ex: Exception) {
            } finally {
                cursor.close()
            }
        }
        return message
    }

    /**
     * Fetch a type 6 record from inbox by uid
     */
    fun getInboxByUidType6(mUid: String, identity: Long): GreetingRecord? {
        // Type 6 counterpart of the other typed uid lookups; the record is mapped from the first
        // matching row.
        var message: GreetingRecord? = null
        val cursor = try {
            val inboxUri = VVMContentProvider.GreetingUri.getContentUri()
            context.contentResolver.query(
                inboxUri, DatabaseContract.InboxTable.getProjection(),
                "uid =? AND type =? AND identity=?",
                arrayOf(
                    mUid,
                    "6", identity.toString()
                ), null
            )
                ?: return null
        } catch (e: Exception) {
            Logger2.logException(tag, e.message, e)
            return message
        }
        // Same as the type 0 and type 5 lookups: a miss returns null, as when the query fails.
        if (cursor.moveToFirst()) {
            message = firstMessageFromCursor(cursor)
        }
        cursor.close()
        return message
    }

    /**
     * Fetch a type 2 record from inbox by message id
     *
     * @param messageId
     * @param identity
     */
    fun getInboxByMessageId(messageId: String, identity: Long): GreetingRecord? {
        // Looks up by message_id rather than uid, limited to type 2. Because
        // firstMessageFromCursor moves back to the first row, the record is built from the first
        // matching row, even though the cursor is moved to the last one before the call. Returns
        // null on no match or a caught error.
        var cursor: Cursor? = null
        var message: GreetingRecord? = null
        try {
            // Logs the selection text at error level under the tag LOG on every call, not only
            // when something fails.
            Logger2.error("LOG", "message_id =? AND type =? AND identity=?")
            val inboxUri = VVMContentProvider.GreetingUri.getContentUri()
            cursor = context.contentResolver.query(
                inboxUri, DatabaseContract.InboxTable.getProjection(),
                "message_id =? AND type =? AND identity=?",
                arrayOf(
                    messageId,
                    "2", identity.toString()
                ), null
            )
            if (cursor != null && cursor.count > 0) {
                cursor.moveToLast()
                message = firstMessageFromCursor(cursor)
                cursor.close()
            }

        } catch (e: Exception) {
            Logger2.logException(tag, e.message, e)
        } finally {
            cursor?.close()
        }
        return message
    }

    /**
     * Fetch a type 2 record from inbox by uid
     *
     * @param mUid
     * @param identity
     */
    fun getInboxByUidType2(mUid: String, identity: Long): GreetingRecord? {
        // Same shape as getInboxByUidType0 but binds "2" for the type, so the same uid can return
        // different records from the two methods.
        var message: GreetingRecord? = null
        val cursor = try {
            val inboxUri = VVMContentProvider.GreetingUri.getContentUri()
            context.contentResolver.query(
                inboxUri, DatabaseContract.InboxTable.getProjection(),
                "uid =? AND type =? AND identity=?",
                arrayOf(
                    mUid,
                    "2", identity.toString()
                ), null
            )
                ?: return null
        } catch (e: Exception) {
            Logger2.logException(tag, e.message, e)
            return message
        }
        // A miss returns null, as in the other typed uid lookups.
        if (cursor.moveToFirst()) {
            message = firstMessageFromCursor(cursor)
        }
        cursor.close()
        return message
    }

    /**
     * As an inner class, it can write the outer unheardCount from onPostExecute. Its query
     * settings live in fields that doInBackground fills just before use. Each unheardCount read
     * creates a new instance, so nothing carries over between runs.
     */
    internal inner class UnheardCountTask : BackgroundTask<Int?, Int?, Int>("UnheardCountAsyncTask") {
        /**
         * Holds the provider URI for the query. projection is later set to null, which asks the
         * provider for all columns.
         */
        var inboxURI: Uri? = null
        var projection: Array<String>? = null
        var selection: String? = null
        var selectionArgs: Array<String>? = null
        var sortOrder: String? = null
        var cursor: Cursor? = null
        var total = 0
        var unheard = 0

        override fun onPostExecute(result: Int?) {
            super.onPostExecute(result)
            // Only a non-null result replaces the stored count; otherwise the previous value
            // stays.
            if (result != null) {
                unheardCount = result
            }
        }

        /**
         * Counts unread rows in the inbox folder that are not locally deleted, across all
         * identities, because the selection has no identity condition. Example: four matching rows
         * with read 0 or "false" and locally_deleted 0 return 4.
         */
        override fun doInBackground(vararg params: Int?): Int {
            // Uses the context from AppContextHolder rather than the handler's own context field.
            val context = AppContextHolder.getContext()
            try {
                inboxURI = VVMContentProvider.GreetingUri.getContentUri()
                projection = null
                // A row with NULL in locally_deleted fails the <> test, since NULL <> '1' is not
                // true in SQL, so that row is left out of the count.
                selection =
                    "type =? AND read IN (?, ?) AND locally_deleted <> ?"
                // The folder value is INBOX.ordinal written as text, so reordering MessageFolder
                // changes which rows are counted. read holds "false" from a stored record or 0
                // from a mark; the last "1" binds to locally_deleted.
                selectionArgs =
                    arrayOf("" + ConnectivityHelper.MessageFolder.INBOX.ordinal, "0", "false", "1")
                sortOrder = null
                // With no context or no resolver the query is skipped and cursor stays null.
                // unheard then stays at 0, and that 0 is returned and stored by onPostExecute.
                if (context != null) {
                    val resolver = context.contentResolver
                    if (resolver != null) {
                        cursor = resolver.query(
                            inboxURI!!, projection, selection,
                            selectionArgs, sortOrder
                        )
                    }
                }
            } catch (e: Exception) {
                Logger2.error(getTag(), "InboxTableHandler - exception: " + e.message)
            } finally {
                // Counting in finally means a cursor obtained before a failure is still counted
                // and then closed.
                if (cursor != null) {
                    unheard = cursor!!.count
                    cursor!!.close()
                }
            }
            return unheard
        }
    }
}
