/*
 * Fetches one page of messages for the sync query in the bundle and hands the outcome to
 * finishSync. The request is built from the current identity and settings, and paging fields are
 * added when the bundle carries them. The network call runs on the caller's dispatcher, and the
 * response is handled on the main thread. On success two local flags are set from the page size
 * and the helper's sync result: whether this step is done and whether to move to the next thread.
 * Both flags are then passed to finishSync.
 */
package com.sydera.myids.messaging.sync

import android.text.TextUtils
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.messaging.helper.MessageHelper2
import com.sydera.myids.messaging.helper.TimestampParser
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.message_api.GetMessagesClient
import com.sydera.myids.network.message_api.GetMessagesRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging2.Logger2
import response.ApiError

internal suspend fun SyncManager.callMessageApiCoroutine(bundle: SyncManager.SyncBundle) {
    // Both flags start false and change only on the success path, so the ERROR branch hands
    // finishSync two false values.
    var synchMessageIsDone = false
    var moveToNextThreadId = false
    // An empty or null query text skips everything, including finishSync.
    if (!TextUtils.isEmpty(bundle.text)) {

        val myIDsApplication = MyIDsApplication
        val userNo = myIDsApplication.currentIdentity?.number
        val password = myIDsApplication.currentIdentity?.sipPassword
        val orgId = myIDsApplication.settings.userId
        val req = GetMessagesRequest()
        req.number = userNo
        req.password = password
        req.orgId = orgId
        req.version = "1"
        req.query = bundle.text
        req.format = "json"
        // The cursor and since fields are sent only when a cursor exists and the timestamp is
        // positive; otherwise the request carries neither.
        if (!TextUtils.isEmpty(bundle.cursor)) {
            if (bundle.timestamp > 0) {
                req.cursor = bundle.cursor
                val utcTimeStamp: String =
                    TimestampParser.format(bundle.timestamp)
                Logger2.e("ReOnBoardSyncHandler", "utcTimeStamp : $utcTimeStamp")
                if (!TextUtils.isEmpty(utcTimeStamp)) {
                    req.since = utcTimeStamp.replace(" ", "")
                }
            }
        }

        // Only the response handling below switches to the main thread.
        val result = GetMessagesClient().getMessages(req)

        withContext(Dispatchers.Main){
            try{
                when (result.status) {
                    ApiResult.ResultStatus.SUCCESS -> {
                        try {
                            val data = result.data
                            // A null body or message list throws here and lands in the catch
                            // below, which then looks for an error object on the same response.
                            val messages = data!!.getMessages()!!
                            Logger2.e(
                                "ReOnBoardSyncHandler",
                                "MessageCount: " + messages.size
                            )
                            if (messages.size > 0) {
                                // A page shorter than the helper's maximum counts as this thread's
                                // last page: with a maximum of 50, 20 messages gives true and 50
                                // gives false. A null helper throws, and the catch below handles
                                // it.
                                moveToNextThreadId =
                                    messages.size < MessageHelper2.getInstance()
                                        ?.maxMessages!!
                                synchMessageIsDone = MessageHelper2.getInstance()
                                    ?.syncMessages(data, bundle.offset, bundle.threadId) ?: false
                            } else {
                                Logger2.e(
                                    "ReOnBoardSyncHandler",
                                    "Nothing to do! and thread ID " + bundle.threadId
                                )
                                // An empty page means this step is done and this thread is
                                // finished, and the thread is marked synced with 0.
                                moveToNextThreadId = true
                                synchMessageIsDone = true
                                MessageHelper2.getInstance()?.markSynced(bundle.threadId, 0)
                            }
                        } catch (e: Exception) {
                            try {
                                val errorResponse: ApiError? = result.data?.getError()
                                if (errorResponse != null) {
                                    val errorCode: Int? = errorResponse.getErrorCode()
                                    when (errorCode) {
                                        // Only error code 25029 is handled like an empty page; any
                                        // other code, or no error object, leaves both flags false.
                                        25029 -> {
                                            moveToNextThreadId = true
                                            synchMessageIsDone = true
                                            if (bundle.threadId > 0) {
                                                MessageHelper2.getInstance()?.markSynced(bundle.threadId, 0)
                                            } else {
                                                Logger2.e(
                                                    "ReOnBoardSyncHandler",
                                                    "localBundle.threadId>0 else part"
                                                )
                                            }
                                        }
                                        else -> {
                                            Logger2.e(
                                                "ReOnBoardSyncHandler",
                                                "errorCode 25029 else part"
                                            )
                                        }
                                    }
                                } else {
                                    Logger2.e("ReOnBoardSyncHandler", "Exception else part")
                                }
                            } catch (ex: Exception) {
                                // The log shows the message of the outer exception e, not ex.
                                Logger2.exception(
                                    "ReOnBoardSyncHandler",
                                    "ErrorResponse : " + e.message
                                )
                            }
                        }

                        // finishSync is called after the try/catch, so it runs whether or not
                        // parsing threw.
                        finishSync(synchMessageIsDone,bundle,moveToNextThreadId)
                    }
                    ApiResult.ResultStatus.ERROR -> {
                        finishSync(synchMessageIsDone,bundle,moveToNextThreadId)
                        Logger2.e(
                            "ReOnBoardSyncHandler",
                            "Data response " + result.data.toString() + " ---> Error: " + result.errorMessage
                        )
                    }
                }
            }catch (e:Exception){
                // This catch covers exceptions from finishSync or the ERROR branch, because the
                // inner catch wraps only the success parsing.
                Logger2.exception(
                    "ReOnBoardSyncHandler",
                    "Eexception: " + e.message
                )
            }
        }
    }
}
