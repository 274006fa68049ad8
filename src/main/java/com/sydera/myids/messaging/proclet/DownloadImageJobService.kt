/*
 * Downloads queued picture messages one at a time in the background and writes each result into
 * the message store. Callers enqueue an MmsData through addDownloadTask. When the queue goes from
 * empty to one entry, a WorkManager job is scheduled, and its doWork starts the head of the queue
 * in a coroutine. DownloadImage fetches the Base64 image, saves it as a file, updates and delivers
 * the stored message, then removes the head and calls startDownload again. The companion list
 * serves as both the pending queue and the marker of the item in progress.
 */
package com.sydera.myids.messaging.proclet

import android.content.Context
import android.graphics.BitmapFactory
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.network.ConnectivityReceiver
import com.sydera.myids.messaging.helper.MessageHelper2
import com.sydera.myids.messaging.model.MessageStore
import com.sydera.myids.messaging.model.MmsData
import com.sydera.myids.messaging.picturemessage.contants.PictureHandler
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.image.UploadDownloadClient
import com.sydera.myids.util.PhoneNumberFormatter
import mms.DownloadImageRequest
import mms.DownloadImageResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging2.Logger2
import java.io.File
import java.io.IOException

/**
 * WorkManager entry point with no state of its own; all queue state lives in the companion.
 */
class DownloadImageJobService(
    appContext: Context,
    workerParams: WorkerParameters,
) : Worker(appContext, workerParams) {

    /**
     * Returns success as soon as the coroutine is launched, so WorkManager never sees the
     * download's outcome and never retries it; failures are handled by the queue logic instead.
     */
    override fun doWork(): Result {
        startDownload()
        return Result.success()
    }

    companion object {
        private val TAG = "DownLoadImageJobService"

        // Pending downloads; the first entry is the one being downloaded.
        var currentDownloads: ArrayList<MmsData>? = null
            /**
             * Only the companion can replace the list, but outside code can still read and mutate
             * the list it returns.
             */
            private set

        /**
         * Zero while the queue has not been created yet, so callers need no null check.
         */
        val currentDownloadSize:Int
            get() = currentDownloads?.size?:0

        /**
         * Skips an item that is equal to one already queued, and returns false only if something
         * throws. Work is scheduled only when the queue holds exactly one entry after the add.
         * Example: with an empty queue, adding A gives size 1 and, if connected, schedules the
         * job; adding B gives size 2 and schedules nothing, because the running chain reaches B
         * later. If the device was offline when A was added, later adds leave the size above 1 and
         * never schedule the job. Re-adding an item equal to the sole entry schedules the job
         * again.
         */
        fun addDownloadTask(mmsData: MmsData): Boolean {
            Logger2.info(TAG, "addDownloadTask")
            return try {
                if (currentDownloads == null) {
                    currentDownloads = ArrayList<MmsData>()
                }
                if (!currentDownloads!!.contains(mmsData)) {
                    currentDownloads!!.add(mmsData)
                }
                if (currentDownloads!!.size == 1 && ConnectivityReceiver.isConnected(
                        MyIDsApplication.context
                    )
                ) {
                    WorkScheduler.scheduleImageDownload(MyIDsApplication.context)
                }
                true
            } catch (e: Exception) {
                false
            }
        }

        /**
         * Reached when the queue runs dry after the last download or failure; it only logs.
         */
        private fun onPostExecute() {
            Logger2.error(TAG, "onPostExecute jobFinished")
        }

        /**
         * Launches the head without removing it, so the head stays at index 0 until its download
         * ends and addDownloadTask sees a non-empty queue meanwhile. A null or empty queue makes
         * this a no-op.
         */
        private fun startDownload() {
            Logger2.info(TAG, "startDownload")
            if (currentDownloads != null && currentDownloads!!.size > 0) {
                val downloadImage = currentDownloads!![0]
                try {
                    // Creates a fresh scope with SupervisorJob on each call, not tied to the
                    // worker, so the coroutine keeps running after doWork has returned.
                    CoroutineScope(Dispatchers.Default+ SupervisorJob()).launch {
                        try {
                            DownloadImage().downloadImage(downloadImage)
                        } catch (e: Exception) {
                            Logger2.error(TAG, "downloadImage : " + e.message)
                            withContext(Dispatchers.Main) {
                                // Removes the head only if it is still the same instance that
                                // failed, so an entry that was already removed does not cause the
                                // next item to be dropped.
                                if (currentDownloads?.firstOrNull() === downloadImage) currentDownloads?.removeAt(0)
                                // Runs on Main like the success path, so queue changes and the
                                // next launch happen on the same thread for both outcomes.
                                if (currentDownloadSize > 0) startDownload() else onPostExecute()
                            }
                        }
                    }
                } catch (e: Exception) {
                    Logger2.error(TAG, "executeOnExecutor : " + e.message)
                }
            }
        }

    }

    /**
     * Performs one download for one queue entry and, when it is done, advances the shared queue
     * itself.
     */
    class DownloadImage {
        private val TAG = "DownLoadImageJobService"

        suspend fun downloadImage(mmsData: MmsData) {
            val identity = MyIDsApplication.currentIdentity
            val username = identity?.number
            val password = identity?.sipPassword
            val myId = MyIDsApplication.settings.deviceNumber
            val sender: String?
            val recipient: String?
            var downloadImageRequest = DownloadImageRequest()
            downloadImageRequest.sipPassword = password
            downloadImageRequest.deviceNumber = myId
            // Type 3 entries use remoteId for both remoteId and sentTo. A null remoteId makes the
            // !! throw, and startDownload's handler then drops the entry and moves on.
            if (mmsData.type == 3) {
                if (mmsData.isOutgoing) {
                    sender = PhoneNumberFormatter.format(username)
                } else {
                    sender = PhoneNumberFormatter.format(mmsData.address)
                }
                recipient = mmsData.remoteId!!
                downloadImageRequest.remoteId = recipient
                downloadImageRequest.sentTo = recipient
                downloadImageRequest.provider = "whatsapp"
            } else {
                // For other types the sender and recipient swap with direction: an outgoing
                // message goes from the own identity number to the address, and an incoming one
                // goes the other way.
                if (mmsData.isOutgoing) {
                    sender = PhoneNumberFormatter.format(username)
                    recipient = PhoneNumberFormatter.format(mmsData.address)
                } else {
                    recipient = PhoneNumberFormatter.format(username)
                    sender = PhoneNumberFormatter.format(mmsData.address)
                }
                // Falls back to the unformatted identity number when formatting yields null.
                downloadImageRequest.sentTo = if (recipient == null) username else recipient
            }
            downloadImageRequest.sentBy = sender
            downloadImageRequest.mmsId = mmsData.fileName
            downloadImageRequest.serverThreadId = mmsData.serverThreadId
            downloadImageRequest.messageChannelType = "sms"
            // The result may be null; the store update and the queue advance below still run in
            // that case.
            val result: ApiResult<DownloadImageResponse>? = UploadDownloadClient().downloadMMS(downloadImageRequest, mmsData.type)
            withContext(Dispatchers.Main) {
                if (result != null) {
                    val base64Response = result.data?.base64Data
                    mmsData.remoteUrl = result.data?.remoteUrl
                    val contentType = result.data?.contentType
                    // Nothing is saved when the payload is null or empty. In that case filePath
                    // keeps its earlier value, although remoteUrl has already been overwritten
                    // above.
                    if (base64Response != null && base64Response.length > 0) {
                        // GIF bytes are handed on as decoded, without BitmapFactory; every other
                        // content type is first decoded into a Bitmap.
                        if (contentType != null && !TextUtils.isEmpty(contentType) && contentType.equals(
                                "image/gif",
                                ignoreCase = true
                            )
                        ) {
                            // Base64.decode throws IllegalArgumentException on malformed input.
                            // The IOException catch below does not cover it, so it leaves this
                            // block and reaches startDownload's handler.
                            val decodedString = Base64.decode(base64Response, Base64.DEFAULT)
                            try {
                                val file: File? =
                                    PictureHandler.getInstance()?.saveDecodedImage(
                                        MyIDsApplication.context,
                                        decodedString,
                                        mmsData.fileName,
                                        true
                                    )
                                if (file != null && file.exists()) {
                                    Logger2.debug(TAG, "contentType....$file")
                                    mmsData.filePath = file.toString()
                                }
                            } catch (e: IOException) {
                                Logger2.error(TAG, "Exception :" + e.message)
                            }
                        } else {
                            val decodedString = Base64.decode(base64Response, Base64.DEFAULT)
                            // decodeByteArray returns null for data it cannot decode, and that
                            // null Bitmap is still passed to saveImage.
                            val bitmap =
                                BitmapFactory.decodeByteArray(decodedString, 0, decodedString.size)
                            val file: File? =
                                PictureHandler.getInstance()?.saveImage(
                                    MyIDsApplication.context,
                                    bitmap,
                                    mmsData.fileName,
                                    false
                                )
                            if (file != null && file.exists()) {
                                Logger2.debug(TAG, "contentType....$file")
                                mmsData.filePath = file.toString()
                            }
                        }
                    }
                }
                try {
                    // Only positive message ids update the store; an id of zero or below goes
                    // straight on to the queue advance.
                    if (mmsData.messageId > 0) {
                        // A non-empty localPath selects the media branch, which records the file
                        // name and full path taken from localPath. Otherwise only the status and
                        // body are touched.
                        if (!TextUtils.isEmpty(mmsData.localPath)) {
                            val msgStore = MessageStore()
                            try {
                                // The setters and save act on the same store instance that exists
                                // was called on, and save targets its getId().
                                if (msgStore.exists(mmsData.messageId)) {
                                    msgStore.setMediaPath(PictureHandler.getFileName(mmsData.localPath))
                                    msgStore.setLocalPath(mmsData.localPath)
                                    // payloadId is parsed with toInt, so a non-numeric value
                                    // throws NumberFormatException; it is caught below and the
                                    // save is skipped.
                                    val mmsMsg = mmsData.payloadId?.let {
                                        MessageHelper2.getInstance()?.getPayload(it.toInt())
                                    }
                                    if (!TextUtils.isEmpty(mmsMsg)) {
                                        msgStore.setBody(mmsMsg)
                                    }
                                    msgStore.save(msgStore.getId())
                                } else {
                                    Logger2.info(TAG, "downloadImage - data localPath")
                                }
                            } catch (e: Exception) {
                                Logger2.error(TAG, "Exception : " + e.message)
                            } finally {
                                // Closing in finally releases the store whether or not the update
                                // succeeded.
                                msgStore.close()
                            }
                        } else {
                            val msgStore = MessageStore()
                            try {
                                if (msgStore.exists(mmsData.messageId)) {
                                    // Only the one payload id compared here also sets status 1 and
                                    // saves it before the body is applied.
                                    if (!TextUtils.isEmpty(mmsData.payloadId) && mmsData.payloadId == "15021") {
                                        msgStore.setStatus(1)
                                        msgStore.save(msgStore.getId())
                                    }
                                    val mmsMsg = mmsData.payloadId?.let {
                                        MessageHelper2.getInstance()?.getPayload(it.toInt())
                                    }
                                    if (!TextUtils.isEmpty(mmsMsg)) {
                                        msgStore.setBody(mmsMsg)
                                        msgStore.save(msgStore.getId())
                                    } else {
                                        Logger2.info(TAG, "downloadImage - empty payload")
                                    }
                                } else {
                                    Logger2.info(TAG, "downloadImage data.messageId")
                                }
                            } catch (e: Exception) {
                                Logger2.error(TAG, "Exception : " + e.message)
                            } finally {
                                msgStore.close()
                            }
                        }
                    } else {
                        Logger2.info(TAG, "downloadImage ")
                    }
                } catch (e: Exception) {
                    Logger2.error(TAG, "Exception : " + e.message)
                }
                // Removes index 0 without the identity check used on the failure path. It must
                // come before the continuation below, or startDownload would relaunch the same
                // entry.
                if (currentDownloads != null && currentDownloads?.size!! > 0) currentDownloads?.removeAt(
                    0
                )
                Logger2.info(TAG, "onPostExecute")
                val store = MessageStore()
                // This exists call sits outside the try. If it throws, control skips the
                // continuation in finally and reaches startDownload's handler. There the identity
                // check leaves the next entry in place, because the finished one is already gone,
                // and the chain continues from that next entry.
                Log.e("message[mmsData.messageId]", "" + store.exists(mmsData.messageId))
                try {
                    if (store.exists(mmsData.messageId)) {
                        MessageHelper2.getInstance()?.deliver(store)
                    } else {
                        Logger2.info(TAG, "downloadImage mmsData messageId " + mmsData.messageId)
                    }
                } catch (e: Exception) {
                    Logger2.error(TAG, "Exception : " + e.message)
                } finally {
                    // The store is closed before the next download is launched, whether or not
                    // delivery succeeded.
                    store.close()
                    // Continue with the next queued download, or finish when the queue is empty.
                    if (currentDownloads != null && currentDownloads?.size!! > 0) startDownload() else onPostExecute()
                }
            }
        }
    }

}
