/*
 * Sends a read-status notice for one SMS thread to the server and records the server's answer
 * locally. setSMSStatusAPI first builds a request from the local message, thread and identity
 * stores through buildRequest. Only when that request came back filled does it call the service. A
 * 200 reply body then goes to handleResponse, which turns the server status into a local flag
 * through updateStatus. Failed replies and exceptions inside the call are returned as failure or
 * ERROR results instead of being thrown.
 */
package com.sydera.myids.network.sms_read_status

import android.text.TextUtils
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.messaging.helper.MessageHelper2
import com.sydera.myids.messaging.model.MessageStore
import com.sydera.myids.messaging.model.ThreadDataStore
import com.sydera.myids.messaging.model.ThreadListModel
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.ApiServiceFactory
import com.sydera.myids.util.PhoneNumberFormatter
import encoding.NumberEncoder
import logging2.Logger2

/**
 * Service class to make API calls for the SMS read status
 */
class SetSmsReadStatusClient : SetSmsReadStatusApi {

    /* Server Object */
    private var apiService = ApiServiceFactory.createService()

    /* Log tag */
    private val TAG: String = "SetSmsReadStatusService"

    /**
     * When a text message is read
     *
     * @param threadId
     */
    override suspend fun setSMSStatusAPI(threadId: Long): ApiResult<SetSmsReadStatusResponse> {
        // buildRequest runs outside the try block, so anything it throws reaches the caller
        // instead of becoming an ERROR result.
        val request : SetSmsReadStatusRequest = buildRequest(threadId)
        try {
            // buildRequest sets name together with the other fields, so a null name means nothing
            // was found to send and no network call is made.
            if (request.name != null) {
                Logger2.info(TAG, "model: $request")
                val response = apiService.setSmsReadStatus(request)

                // Only exactly 200 counts as success; another 2xx code such as 204 falls to the
                // failure branch with the response message.
                if (response.isSuccessful && response.code() == 200) {
                    return handleResponse(response.body()!!,threadId)
                } else {
                    return ApiResult.failure(response.message(), null, null)
                }
            } else {
                return ApiResult.failure("No API call", null, null)
            }
        } catch (exception: Exception) {
            Logger2.error(TAG, "Error: ${exception.message}")
            // Any exception from the call or from handling the body becomes an ERROR result
            // carrying the exception message and no data.
            return ApiResult(ApiResult.ResultStatus.ERROR, data = null, exception.message)
        }
    }

    /**
     * Returns a request whose fields are all null unless the thread id is positive and every check
     * below passes; for an id of 0 or less the empty request is returned without opening any
     * store.
     */
    private fun buildRequest(mThreadID: Long): SetSmsReadStatusRequest {
        val request = SetSmsReadStatusRequest()
        if (mThreadID > 0) {
            val messageStore = MessageStore()
            val currentIdentity = MyIDsApplication.currentIdentity
            var threadStore = ThreadDataStore()
            try {
                if (threadStore.hasThread(mThreadID)) {
                    val phoneNumber =
                        messageStore.getAddressByThreadId(mThreadID)
                    // Continues only if the address matches and either the message store holds a
                    // positive thread id with message type 0, or the thread store status is 1.
                    if (messageStore.isNumberMatch(phoneNumber, null, null)
                        && ((messageStore.threadId > 0 && messageStore.messageType == 0)
                                || threadStore.status == 1L)
                    ) {
                        val threadListModel = ThreadListModel()
                        var encodedNumberString: String? = null

                        try {
                            // The row is selected by messageStore.threadId rather than by the
                            // passed id, and its number is what gets encoded as the recipient.
                            val currentTbl =
                                threadListModel.getIdSelection(messageStore.threadId)
                            if (threadListModel.query(
                                    currentTbl, null, null
                                ) && threadListModel.number != null
                            ) {
                                encodedNumberString =
                                    NumberEncoder(threadListModel.number).encode()
                            }
                        } catch (e: Exception) {
                            // A lookup failure is only logged at debug level and leaves
                            // encodedNumberString null, so the request stays empty.
                            Logger2.debug(
                                TAG,
                                "callSetSmsReadStatus at ThreadListWithVVM" + e.message
                            )
                        } finally {
                            threadListModel.close()
                        }
                        // All five request fields are set together here, which is what the name
                        // check in setSMSStatusAPI relies on.
                        if (encodedNumberString != null && !TextUtils.isEmpty(messageStore.messageBody)) {
                            currentIdentity!!.rowId = MyIDsApplication.currentIdentityId
                            val mIdentityNumber = currentIdentity.number
                            val mToNumber =
                                PhoneNumberFormatter.format(encodedNumberString)
                            val mToName : String? = MyIDsApplication.currentIdentity?.displayName()
                            val orgId = MyIDsApplication.userSession?.userProfile?.getConfigValue("organizationId")
                            request.orgId = orgId
                            request.number = mIdentityNumber
                            request.name = mToName
                            request.phone = mToNumber
                            request.body = messageStore.messageBody
                        }
                    }
                }
            } catch (exception: Exception) {
                Logger2.error(TAG, "${TAG}exception : ${exception.message}")
            } finally {
                // This cleanup runs for every positive id, even when the checks failed or threw,
                // so updateThread is called with 0L whether or not a request was built.
                messageStore.close()
                threadStore.close()
                currentIdentity?.close()
                MessageHelper2.get()?.updateThread(mThreadID, MyIDsApplication.currentIdentityId, 0L)
            }
        }
        return request
    }

    private fun handleResponse(
        body: SetSmsReadStatusResponse,
        threadId: Long
    ) : ApiResult<SetSmsReadStatusResponse> {
        // A status of "0" maps to 0, while null or any other value maps to 1; for example, "2"
        // gives 1, and success is returned in both cases.
        if (body.status != null && body.status == "0") {
            updateStatus(threadId, 0)
        } else {
            updateStatus(threadId, 1)
        }
        return ApiResult.success(body)

    }

    private fun updateStatus(threadId: Long, maskableStatus : Int) {
        Logger2.debug(TAG, "Calling setStatus $maskableStatus")
        // If MessageHelper2.get() returns null, the safe call skips setStatus without any error.
        MessageHelper2.get()?.setStatus(threadId, maskableStatus)
    }
}
