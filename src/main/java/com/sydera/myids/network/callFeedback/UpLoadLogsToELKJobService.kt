/*
 * Queues call-feedback requests in a static list and sends them one per WorkManager run.
 * addUploadTask appends a request, creating a blank one when none is given, under the companion's
 * lock. It then asks WorkScheduler for a log upload if the device is connected. Each doWork run
 * takes the oldest queued entry, sends its metadata, and uploads logs twice for its session.
 * doWork reports success even when the upload throws, and the entry has already been removed by
 * then.
 */
package com.sydera.myids.network.callFeedback

import android.content.Context
import android.text.TextUtils
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.network.ConnectivityReceiver
import com.sydera.myids.messaging.proclet.WorkScheduler
import logging2.Logger2

class UpLoadLogsToELKJobService(
        appContext: Context,
        workerParams: WorkerParameters) : Worker(appContext, workerParams) {

    /**
     * Runs on the worker's own thread and returns success in every case, including when the queue
     * is empty.
     */
    override fun doWork(): Result {
        startUpload()
        return Result.success()
    }

    companion object {

        /**
         * Shared by every worker instance and caller; it stays null until the first addUploadTask
         * and is read and changed under the companion's monitor.
         */
        private var currentUploads: ArrayList<CallFeedbackRequest>? = null

        private const val TAG = "UpLoadLogsToELKJobService"

        private fun logJobFinished() {
            Logger2.debug(TAG, "onPostExecute jobFinished")
        }

        /**
         * Returns true once the request is queued, even when offline and nothing is scheduled;
         * false only if an exception is thrown.
         */
        fun addUploadTask(callFeedbackRequest: CallFeedbackRequest? = null, isMetaDataRequest: Boolean = false): Boolean {
            Logger2.info(TAG, "addUpLoadTask")
            try {
                (callFeedbackRequest ?: CallFeedbackRequest()).let {
                    it.isMetaDataRequest = isMetaDataRequest
                    synchronized(this) {
                        if (currentUploads == null) {
                            currentUploads = ArrayList()
                        }
                        currentUploads!!.add(it)
                    }

                    val connectivityHelper = ConnectivityReceiver

                    val app = MyIDsApplication

                    // Schedule the upload right away only when the device is online
                    if (connectivityHelper.isConnected(app.context)) {
                        WorkScheduler.scheduleLogUpload(app.context)
                    }

                    return true
                }
            } catch (ex: Exception) {
                return false
            }

        }

        /**
         * Handles at most one request per call, so N queued requests need N worker runs.
         */
        private fun startUpload() {

            Logger2.info(TAG, "startDownload")
            val uploads = synchronized(this) {
                // removeAt(0) takes the oldest entry: for a queue [A, B] it returns A and leaves
                // [B].
                if (currentUploads != null && currentUploads!!.size > 0) currentUploads!!.removeAt(0) else null
            }
            if (uploads != null) {

                try {
                    val identity = MyIDsApplication.currentIdentity
                    // A null identity or number throws here; the catch below logs it, and the
                    // removed request is not put back.
                    val mobileNo = identity!!.number
                    var sessionID = uploads.sessionId

                    val callFeedbackClient = CallFeedbackClient()

                    callFeedbackClient.sendMetaDataADK(uploads, mobileNo!!)

                    // A null or empty session id is replaced by the placeholder, so the uploads
                    // below always get a non-null id.
                    sessionID = if (TextUtils.isEmpty(sessionID)) "No SessionID found" else sessionID

                    Logger2.info(TAG, sessionID)

                    CallFeedbackClient().uploadLogs(1, sessionID!!, mobileNo)

                    CallFeedbackClient().uploadLogs(2, sessionID, mobileNo)
                } catch (e: Exception) {
                    Logger2.debug(TAG, "executeOnExecutor : " + e.message)
                }

            }
        }

        /**
         * Read without the lock, so the value can be out of date.
         */
        val currentUploadsSize: Int
            get() = currentUploads?.size ?: 0
    }


}
