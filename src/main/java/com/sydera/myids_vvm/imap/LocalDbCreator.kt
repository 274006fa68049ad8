/*
 * Writes voicemail greetings into the local database through DatabaseHelper2 and reports each
 * outcome to an optional StatusCallback. Both public operations build a fresh helper from the
 * application context and do their work inside try/finally. Each calls notifyCaller with the
 * result before returning it, so the callback fires once per call even when an exception is
 * caught. activateGreeting inserts type 1 greetings directly, while type 2 greetings are capped
 * per identity: once ten are stored, the oldest one's files and row are removed before the new one
 * is inserted.
 */
package com.sydera.myids_vvm.imap

import androidx.fragment.app.FragmentActivity
import com.sydera.myids_vvm.app.AppContextHolder
import com.sydera.branding.provider.Greeting
import com.sydera.branding.provider.VVMContentProvider
import com.sydera.myids_vvm.sms.ConnectivityHelper
import com.sydera.myids_vvm.util.DatabaseHelper2
import com.sydera.myids_vvm.util.VvmLogger
import logging2.Logger2

/**
 * Stores greetings in the local database and reports the outcome to the StatusCallback.
 */
class LocalDbCreator {

    /**
     * Takes the activity and the callback separately, for callers that are not themselves an
     * activity.
     */
    constructor(activity: FragmentActivity?, caller: StatusCallback?) {
        this.caller = caller
        this.mActivity = activity
    }

    /**
     * @param caller Implementing StatusCallback
     * Caller should implement StatusCallback to get status of the operation.
     */
    constructor(caller: StatusCallback?) {
        // The callback doubles as the activity when it is a FragmentActivity; otherwise only a
        // warning is logged and the activity stays null.
        this.caller = caller
        if (caller != null) {
            if (caller is FragmentActivity) {
                this.mActivity = caller
            } else {
                Logger2.logWarning(TAG, TAG + "unable to set activity.")
            }
        } else {
            Logger2.logWarning(TAG, TAG + "caller is null")
        }
    }

    private var caller: StatusCallback? = null
    private var mActivity: FragmentActivity? = null

    /**
     * Does nothing when no callback was supplied.
     */
    private fun notifyCaller(callbackStatus: Boolean) {
        caller?.let { mCaller ->
            mCaller.onResult(callbackStatus)
        }
    }

    fun updateGreeting(mGreeting: Greeting): Boolean {
        logger.logDebug("The amr path to be updated is : " + mGreeting.amrPath)
        var returnValue = false
        try {
            val dbHelper: DatabaseHelper2?
            val context = AppContextHolder.getAppContext()
            dbHelper = if (context == null) null else DatabaseHelper2(context)
            dbHelper?.updateGreeting(mGreeting)
            returnValue = true
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Runs in finally, so the callback receives false whenever the update threw, and it
            // always hears the result before the method returns.
            notifyCaller(returnValue)
        }
        return returnValue
    }

    /**
     * @return True if operation successfully completes.
     * Adds the greetings in the database
     */

    fun activateGreeting(mGreeting: Greeting): Boolean {
        logger.logDebug("The amr path is : " + mGreeting.amrPath)
        var returnValue = false
        var totalGreetings: Int? = null
        try {
            var dbHelper: DatabaseHelper2? = null
            val context = AppContextHolder.getAppContext()
            dbHelper = if (context == null) null else DatabaseHelper2(context)
            // The count covers only stored greetings of type 2 for this identity, and it stays
            // null when there is no application context.
            dbHelper?.let { mDbHelper ->
                totalGreetings = mDbHelper.getGreetingCount(2, mGreeting.identity)
            }
            run<Unit> {
                if (mGreeting.greetingType == 1)
                    dbHelper?.insertGreeting(mGreeting)
                else if (mGreeting.greetingType == 2) {
                    // With no count, as when the context is missing, a type 2 greeting is not
                    // inserted at all.
                    totalGreetings?.let { mTotalGreetings ->
                        // Logic for greetings count exceeding the maximum permissible value.
                        if (mTotalGreetings >= 10) {
                            val greetingId = dbHelper!!.findOldGreetingId(2, mGreeting.identity)
                            val filePath = dbHelper.getOldGreetingAttachment(mGreeting.identity, greetingId)
                            ConnectivityHelper.deleteAbsoluteFiles(filePath)
                            // delete returns the number of rows removed; the new greeting is
                            // inserted either way, and only the log line differs.
                            if (AppContextHolder.getAppContext()!!.contentResolver.delete(
                                    VVMContentProvider.GreetingUri.getContentUri(),
                                    "identity=? AND _id=?",
                                    arrayOf(
                                        mGreeting.identity.toString(),
                                        greetingId.toString()
                                    )
                                )
                                != 0
                            ) {
                                dbHelper.insertGreeting(mGreeting)
                                Logger2.logInfo(TAG, "Actived greeting id added in database")
                            } else {
                                dbHelper.insertGreeting(mGreeting)
                                Logger2.logInfo(TAG, "Actived greeting is not addedin database list")
                            }
                        } else {
                            dbHelper!!.insertGreeting(mGreeting)
                        }
                    }
                }
            }
            // Set whenever no exception occurred, including for greeting types other than 1 and 2,
            // which write nothing.
            returnValue = true
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            notifyCaller(returnValue)
        }
        return returnValue
    }

    companion object {
        private const val TAG = "LocalDbCreator"
        private val logger = VvmLogger.createClassLogger(LocalDbCreator::class.java)
    }

    interface StatusCallback {
        fun onResult(callbackStatus: Boolean)
    }
}
