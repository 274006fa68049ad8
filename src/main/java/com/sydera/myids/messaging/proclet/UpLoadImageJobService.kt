/*
 * Uploads queued picture messages to a server one at a time, driven by a WorkManager worker.
 * addUploadTask puts an MmsData into a queue held in the companion object. When that queue holds
 * exactly one item and the device is connected, it has WorkScheduler schedule the worker. doWork
 * calls startUpLoad, which removes the head item, builds text and file request bodies, and
 * launches the upload on the IO dispatcher. The result is handled on the main dispatcher, and
 * every outcome calls startUpLoad again while items remain. Queue access goes through methods
 * synchronized on the companion object.
 */
package com.sydera.myids.messaging.proclet

import android.content.Context
import android.text.TextUtils
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.network.ConnectivityReceiver
import com.sydera.myids.messaging.helper.MessageHelper2
import com.sydera.myids.messaging.model.MmsData
import com.sydera.myids.messaging.model.RecipientContact
import com.sydera.myids.messaging.picturemessage.contants.PictureHandler
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.image.UploadDownloadClient
import com.sydera.myids.util.PhoneNumberFormatter
import java.io.File
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging2.Logger2
import mms.UploadMmsResponse
import okhttp3.MediaType
import okhttp3.RequestBody
import proclethandler.ProcletHandler

/**
 * Each worker run starts at most one upload. Any further queued items are drained by the chain of
 * startUpLoad calls made from the upload callbacks, not by this worker.
 */
class UpLoadImageJobService(appContext: Context, workerParams: WorkerParameters) :
    Worker(appContext, workerParams) {


    override fun doWork(): Result {
        // startUpLoad only launches the upload coroutine and returns, so doWork does not wait for
        // the network call.
        startUpLoad()

        // Success is reported no matter how the upload later turns out.
        return Result.success()
    }

    companion object {
        private const val TAG = "UpLoadImageJobService"
        /**
         * The queue is shared by all worker instances and stays null until the first
         * addUploadTask. Index 0 is the next item to upload, and startUpLoad removes it before
         * uploading.
         */
        private var mmsDataArrayList: ArrayList<MmsData>? = null

        /**
         * Wraps a plain string as a text/plain multipart field.
         */
        private  fun toTextRequestBody(value: String): RequestBody {
            return RequestBody.create(MediaType.parse("text/plain"), value)
        }

        /**
         * Returns a map with a single entry. The key embeds the quote and filename segment so that
         * a part name written inside quotes carries a filename attribute. For example,
         * "/x/pic.gif" gives the key fileUpload"; filename="pic.gif.
         */
        private fun buildFileParts(imagePath: String): MutableMap<String, RequestBody> {
            val rawFileBody = File(imagePath)
            val imageType = PictureHandler.getMessageTypeFromPath(imagePath)
            // JPEG is used for every type that getMessageTypeFromPath does not report as 3.
            var fileMimeType = "image/jpeg"
            // If image type is GIF then set the MIME type to GIF
            if (imageType == 3) {
                fileMimeType = "image/gif"
            }

            Logger2.info(TAG, "generateFileBody type :  $fileMimeType")

            val result = HashMap<String, RequestBody>()
            val fileKey = "fileUpload\"; filename=\"" + rawFileBody.name
            val filePart = RequestBody.create(MediaType.parse(fileMimeType), rawFileBody)

            result[fileKey] = filePart
            return result
        }

        /**
         * For example, "/sdcard/a/photo.jpg" gives "photo". A null path gives "". A name with no
         * dot after the last slash, such as "/a.b/photo", makes substring throw because the end
         * index falls before the start index; that exception is logged and "" is returned.
         */
        private fun getFileNameWithoutExtension(filePath: String?): String {
            var fileName = ""
            try {
                if (null != filePath) {
                    fileName =
                        filePath.substring(filePath.lastIndexOf("/") + 1, filePath.lastIndexOf("."))
                }
            } catch (e: Exception) {
                Logger2.error(TAG, "Exception : " + e.message)
            }
            return fileName
        }

        /**
         * Returns true whenever mmsData and its message item are non-null and nothing throws. This
         * includes an item already in the queue, which contains (based on MmsData equality) keeps
         * from being added twice. The row id is copied from the message item before the item is
         * queued.
         */
        @Synchronized
        fun addUploadTask(mmsData: MmsData?, addInZeroIndex: Boolean): Boolean {
            Logger2.info(TAG, "addUpLoadTask")
            var isAdded = false
            if (null != mmsData && null != mmsData.getMessageItem()) {
                mmsData.setRowId(mmsData.getMessageItem()!!.getRowId())
                try {
                    if (null == mmsDataArrayList) {
                        mmsDataArrayList = ArrayList()
                    }
                    if (!mmsDataArrayList!!.contains(mmsData)) {
                        if (addInZeroIndex) {
                            if (mmsDataArrayList!!.size > 0)
                                mmsDataArrayList!!.add(0, mmsData)
                            else // if no items in list , then just add the items
                                mmsDataArrayList!!.add(mmsData)
                        } else {
                            mmsDataArrayList!!.add(mmsData)
                        }
                    }
                    // A size of exactly 1 means the queue just went from empty to one item, so the
                    // worker is scheduled. Larger sizes rely on the running startUpLoad chain to
                    // drain the queue. When the device is offline, nothing is scheduled here.
                    if (mmsDataArrayList!!.size == 1) {
                        val isDeviceConnected =
                            ConnectivityReceiver.isConnected(MyIDsApplication.context!!)
                        if (isDeviceConnected) {
                            WorkScheduler.scheduleImageUpload(MyIDsApplication.context!!)
                        }
                    }
                    isAdded = true

                } catch (exception: Exception) {
                    // the task is reported as not added
                }
            }
            return isAdded
        }

        /**
         * Only logs. It is called when an upload finishes and the queue is empty.
         */
        fun onJobFinished() {
            Logger2.error(TAG, "onPostExecute jobFinished")
        }

        @Synchronized
        private fun queuedCount(): Int {
            // A queue that was never created counts as 0.
            return mmsDataArrayList?.size ?: 0
        }

        @Synchronized
        private fun startUpLoad() {

            val job = SupervisorJob()
            // Runs for any throwable that escapes the launched coroutine, for example from the !!
            // on sipPassword, orgId, number, the phone number or the recipients. It logs the
            // throwable and moves on to the next item the same way a failed upload does.
            val handler = CoroutineExceptionHandler { _, throwable ->
                Logger2.error(TAG, "upload failed : " + throwable.message)
                if (queuedCount() > 0) startUpLoad() else onJobFinished()
            }
            val coroutineScope = CoroutineScope(Dispatchers.IO + job + handler)

            Logger2.info(TAG, "startUpLoad")
            if (mmsDataArrayList != null) {
                if (mmsDataArrayList!!.size > 0) {
                    val mData = mmsDataArrayList!![0]
                    // The item leaves the queue before its upload starts, so a failed upload is
                    // not retried here.
                    mmsDataArrayList!!.removeAt(0)

                    try {
                        // The identity and settings values are read on the calling thread before
                        // the launch. A null value only throws later, inside the coroutine, at its
                        // !!.
                        val number = MyIDsApplication.currentIdentity?.number
                        val sipPassword = MyIDsApplication.currentIdentity?.sipPassword
                        val orgId = MyIDsApplication.settings.getUserId()

                        val filePath = mData.getFilePath()

                        // A null path throws here, outside the coroutine. That is caught below,
                        // the item is dropped and the next queued item is started.
                        val body = buildFileParts(filePath!!)

                        coroutineScope.launch {
                            var recipients = ""
                            var emailATType = ""
                            var emailATAddress = ""
                            // WhatsApp-type messages send empty recipients with "whatsapp" and the
                            // phone number as the address fields. All other types send the joined
                            // recipient numbers with both address fields empty.
                            if (MessageHelper2.getHelper()
                                    ?.isWhatsAppType(mData.getMessageType()) == true) {
                                emailATType = "whatsapp"
                                emailATAddress = mData.getPhoneNumber()!!
                            } else {
                                recipients = joinRecipientNumbers(mData.getRecipients()!!)
                            }

                            val uploadDataClient = UploadDownloadClient()

                            // The file-name field is the stored file path stripped to its base
                            // name, without the extension.
                            val uploadData: ApiResult<UploadMmsResponse>? = uploadDataClient.uploadMMS(toTextRequestBody(sipPassword!!),
                                toTextRequestBody(orgId!!),
                                toTextRequestBody(getFileNameWithoutExtension(mData.getFilePath())),
                                toTextRequestBody(number!!),
                                toTextRequestBody(recipients),
                                body,
                                mData.getMessageType(),
                                toTextRequestBody(emailATType),
                                toTextRequestBody(emailATAddress))


                            // The result is handled on the main dispatcher. Any startUpLoad call
                            // from here runs its synchronized queue step on the main thread and
                            // only launches the next IO coroutine.
                            withContext(Dispatchers.Main) {
                                if (uploadData?.status == ApiResult.ResultStatus.SUCCESS) {
                                    try {
                                        Logger2.info(TAG, "uploadMMS success")
                                        val response = uploadData.data

                                        // A stored mmsId is overwritten only when the response
                                        // carries a non-empty one.
                                        if (!TextUtils.isEmpty(response?.mmsId)) {
                                            mData.setMmsId(response?.mmsId)
                                        }
                                        val messageItem = mData.getMessageItem()
                                        val row_id = messageItem?.getRowId()
                                        // A non-positive row id leaves the row unchanged and only
                                        // logs.
                                        if (row_id!! > 0) {
                                            val messageItem = mData.getMessageItem()

                                            // With an MMS id, the row gets box type 2, is saved,
                                            // and is handed to the proclet handler registered
                                            // under key 1L. Without an id, it gets box type 1 when
                                            // its mms type is 1 and box type 2 otherwise, is
                                            // saved, and listeners are notified through the
                                            // helper.
                                            if (!TextUtils.isEmpty(mData.getMmsId())) {
                                                messageItem?.setMmsId(mData.getMmsId())
                                                messageItem?.setBoxType(2)
                                                messageItem?.updateMessage(messageItem.getRowId())
                                                val procletHandler = ProcletHandler.procletMap.get(1L)
                                                val messageData = if (messageItem == null) null
                                                else MessageHelper2.buildMessageData(
                                                    messageItem.getThreadId(),
                                                    messageItem
                                                )

                                                // The message is sent only when a handler is
                                                // registered under 1L and the row id is still
                                                // positive.
                                                if (null != procletHandler && messageItem?.getRowId()!! > 0) {
                                                    procletHandler.send(
                                                        mData.getMessageTag(),
                                                        messageData,
                                                        messageItem!!
                                                    )
                                                }
                                            } else {
                                                if (messageItem?.getMmsType() == 1) {

                                                    messageItem.setBoxType(1)
                                                } else
                                                    messageItem?.setBoxType(2)

                                                messageItem?.updateMessage(messageItem.getRowId())
                                                val helper = MessageHelper2.getHelper()
                                                helper?.notifyMessageUpdated(messageItem)
                                            }

                                        } else {
                                            Logger2.info(
                                                TAG,
                                                "uploadMMS MMS ID is empty"
                                            )
                                        }

                                    } catch (e: Exception) {
                                        Logger2.error(
                                            TAG,
                                            "onPostExecute of upload pic" + e.message
                                        )
                                    } finally {
                                        // continue with the next queued upload, if any
                                        if (queuedCount() > 0) {
                                            startUpLoad()
                                        } else
                                            onJobFinished()
                                    }

                                } else {
                                    // The failed item is dropped and the next queued item is started.
                                    Logger2.info(
                                        TAG,
                                        "Uploading Image failed: " + uploadData?.message
                                    )
                                    // This branch covers both a non-success status and a null
                                    // result.
                                    if (queuedCount() > 0) startUpLoad() else onJobFinished()
                                }
                            }

                        }
                    } catch (exp: java.lang.Exception) {
                        // Catches only exceptions thrown before the launch. Exceptions inside the
                        // coroutine go to the handler instead.
                        Logger2.error(TAG, "executeOnExecutor : " + exp.message)
                        if (queuedCount() > 0) startUpLoad() else onJobFinished()
                    }
                }
            }
        }


        /**
         * Formats each contact number and joins the results with "|", skipping contacts whose
         * number formats to null. For example, numbers formatting to "111", null and "222" give
         * "111|222". An empty list gives "".
         */
        fun joinRecipientNumbers(recipientContactList: ArrayList<RecipientContact>): String {

            var recipientNumbers = ""
            for (contact in recipientContactList) {
                val fNumber =
                    PhoneNumberFormatter.format(contact.number) ?: continue
                recipientNumbers = if (TextUtils.isEmpty(recipientNumbers)) {
                    fNumber
                } else {
                    "$recipientNumbers|$fNumber"
                }
            }

            return recipientNumbers
        }

    }

}
