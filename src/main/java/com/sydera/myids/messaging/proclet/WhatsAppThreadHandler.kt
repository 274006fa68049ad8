/*
 * Creates WhatsApp threads and re-sends opt-in requests through CreateWhatsappThreadApiClient, and
 * reports each outcome to a single ThreadResultListener as a ThreadResponse. createWhatsAppThread
 * stores the contacts, builds a recipient key from them and passes it to a private coroutine that
 * builds the request from the current identity and settings on the IO dispatcher. When a create
 * reply carries a server thread id and a delay is known, a main-looper Runnable creates the local
 * thread through MessageHelper2 after the delay and then calls the listener. Other create outcomes
 * call the listener on the main dispatcher. The listener field is read only when a result is
 * delivered, so whichever listener is set at that moment receives it.
 */
package com.sydera.myids.messaging.proclet

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import callbacks.ThreadResultListener
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.messaging.helper.MessageHelper2
import com.sydera.myids.messaging.helper.MessageTypeHelper
import com.sydera.myids.messaging.model.RecipientContact
import com.sydera.myids.messaging.network.model.CreateWhatsappThreadApiClient
import com.sydera.myids.messaging.network.model.CreateWhatsappThreadRequest
import com.sydera.myids.messaging.network.model.ThreadResponse
import com.sydera.myids.network.ApiResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging2.Logger2

class WhatsAppThreadHandler {

    private val tag: String = "WhatsAppThreadHandler"

    /**
     * Every delivery goes through a null-safe call, so results are dropped while this is null.
     */
    private var resultListener: ThreadResultListener? = null

    /**
     * Holds the list from the latest createWhatsAppThread call and is replaced by each new call.
     */
    private var recipientContacts: ArrayList<RecipientContact>? = null

    /**
     * recipientList is the key built by MessageHelper2.buildRecipientKey from the stored contacts.
     */
    private fun callCreateWhatsAppThread(recipientList: String? = null) {
        val contacts = recipientContacts
        // Each call launches in a new scope of its own, so overlapping calls run independently and
        // nothing in this class cancels them.
        CoroutineScope(Dispatchers.IO + SupervisorJob()).launch {
            // Identity and device number are read when the coroutine runs, not when the public
            // method was called.
            val identity = MyIDsApplication.currentIdentity
            val myAlias: String? = identity?.number
            val appName: String? = identity?.sipPassword
            val userName: String? = MyIDsApplication.settings.deviceNumber

            // Plus signs are stripped before normalizing, so "+15551234" becomes "15551234" and is
            // then passed to normalizeNumber.
            val normalizedRecipientList: String? = recipientList?.replace("+", "")
            val normalizedRecipient = MessageHelper2.instance?.normalizeNumber(normalizedRecipientList!!)

            val createWhatsappThreadRequest =
                CreateWhatsappThreadRequest(
                    appName,
                    userName,
                    normalizedRecipient, null,
                    myAlias?.toLong(), "1"
                )
            val createWhatsappThreadApiClient = CreateWhatsappThreadApiClient()
            // This call returns before the try below is entered, so a failure in building or
            // sending the request is not caught there.
            val apiResult =
                createWhatsappThreadApiClient.createWhatsappThread(createWhatsappThreadRequest)
            withContext(Dispatchers.IO) {
                try {
                    // A SUCCESS status builds a response from the reply. Other statuses send
                    // a failed response.
                    if (apiResult.status == ApiResult.ResultStatus.SUCCESS) {
                        val threadResponse = ThreadResponse()
                        // A SUCCESS status whose reply has a null or empty threadId goes to the
                        // error branch instead of creating a local thread.
                        if (!TextUtils.isEmpty(apiResult.data?.threadId)) {
                            // If delaySeconds is null, no local thread is created and the
                            // response, with its fields unset, reaches the listener through the
                            // main-dispatcher call below.
                            val delayInSeconds = MessageHelper2.instance?.delaySeconds
                            Logger2.info(tag, "createLocalThreadIdWithServerThreadId : delayInSeconds >> $delayInSeconds")

                            val handler = Handler(Looper.getMainLooper())
                            if (delayInSeconds != null) {
                                // postDelayed takes the value as milliseconds. When the delay
                                // ends, the Runnable runs on the main looper, fills the local
                                // thread fields of threadResponse and then tells the listener.
                                handler.postDelayed({
                                    try {
                                        // The flag is raised only while the local thread is being
                                        // created, and the finally block clears it even if
                                        // createThreadResult throws.
                                        MessageHelper2.processing = true
                                        // The local thread is linked to the server thread id,
                                        // using the contacts captured at request time and the
                                        // identity's rowId.
                                        val threadResult = MessageHelper2.instance?.createThreadResult(
                                            3, apiResult.data?.threadId, contacts!!,
                                            MessageHelper2.instance!!.timestamp, identity!!.rowId, null, true
                                        )
                                        threadResponse.localThreadId = threadResult!!.threadId
                                        threadResponse.success = true
                                        threadResponse.message = threadResult.message
                                        threadResponse.serverThreadId = apiResult.data?.threadId
                                    } finally {
                                        MessageHelper2.processing = false
                                    }
                                    resultListener?.onResult(threadResponse)
                                }, delayInSeconds)
                                // This skips the main-dispatcher callback below, so the listener
                                // is called only once, from the Runnable.
                                return@withContext
                            }
                        } else {
                            // If the code is "29002", it parses to threadInUseCode and the
                            // response carries success=false with errorCode 29002. Any other code,
                            // such as "29000", is only logged and leaves the response at its
                            // defaults.
                            if (apiResult.data?.code?.toIntOrNull() == threadInUseCode) {
                                threadResponse.success = false
                                threadResponse.errorCode = apiResult.data?.code?.toIntOrNull()
                                threadResponse.errorMessage = apiResult.data?.description
                            }
                            Logger2.error(tag, "Data response ${apiResult.data} ---> Error: ${apiResult.error}")
                        }
                        // The listener is always invoked on the main thread; for a thread being
                        // filed, once it is filed.
                        withContext(Dispatchers.Main) {
                            resultListener?.onResult(threadResponse)
                        }
                    } else {
                        // A failed status only sets success=false and sets no error code or
                        // message.
                        Logger2.error(tag, "Status ${apiResult.status} ---> Error: ${apiResult.error}")
                        val threadResponse = ThreadResponse()
                        threadResponse.success = false
                        withContext(Dispatchers.Main) {
                            resultListener?.onResult(threadResponse)
                        }
                    }
                } catch (exception: Exception) {
                    // An exception in this block is logged and the listener is not called.
                    Logger2.exception(tag, "Exception: ${exception.message}")
                }
            }
        }
    }

    private fun reSendOptInRequestADKCall(serverThreadId: String? = null) {
        // Identity and settings are read here in the same way as in callCreateWhatsAppThread, and
        // this request is also launched in a new scope of its own.
        CoroutineScope(Dispatchers.IO + SupervisorJob()).launch {
            val identity = MyIDsApplication.currentIdentity
            val myAlias: String? = identity?.number
            val appName: String? = identity?.sipPassword
            val userName: String? = MyIDsApplication.settings.deviceNumber

            // Unlike the create request, this one has no recipient and identifies the thread by
            // its server thread id.
            val createWhatsappThreadRequest =
                CreateWhatsappThreadRequest(
                    appName,
                    userName,
                    null, serverThreadId,
                    myAlias?.toLong()
                )
            val createWhatsappThreadApiClient = CreateWhatsappThreadApiClient()
            val apiResult =
                createWhatsappThreadApiClient.reSendOptInRequest(createWhatsappThreadRequest)
            withContext(Dispatchers.IO) {
                try {
                    if (apiResult.status == ApiResult.ResultStatus.SUCCESS) {
                        val threadResponse = ThreadResponse()
                        // On a SUCCESS status, success depends on whether the reply has a
                        // non-empty threadId. Without one, the reply's code and description are
                        // passed on as the error.
                        if (!TextUtils.isEmpty(apiResult.data?.threadId)) {
                            threadResponse.success = true
                            threadResponse.serverThreadId = apiResult.data?.threadId
                            Logger2.info(tag, "reSendOptInRequest: SUCCESS")
                        } else {
                            threadResponse.success = false
                            threadResponse.errorCode = apiResult.data?.code?.toIntOrNull()
                            threadResponse.errorMessage = apiResult.data?.description
                            Logger2.error(tag, "Data response ${apiResult.data} ---> Error: ${apiResult.error}")
                        }
                        withContext(Dispatchers.Main) {
                            resultListener?.onResult(threadResponse)
                        }
                    }
                } catch (exception: Exception) {
                    Logger2.exception(tag, "Exception: ${exception.message}")
                }
            }
        }
    }

    /**
     * Entry point for thread creation; the result arrives later through the listener set with
     * setWhatsAppThreadResultListener.
     */
    fun createWhatsAppThread(recipientContactList: ArrayList<RecipientContact>) {
        // The delayed callback uses the contacts captured when its request was made, so a later
        // call does not change which contacts a pending thread gets.
        this.recipientContacts = recipientContactList
        // Only a single-recipient list has its contact type reset to the default; with several
        // contacts, their types are kept as given.
        if (recipientContacts?.size == 1) {
            recipientContacts!![0].contactType = MessageTypeHelper.ContactTypes.defaultType
        }
        // The recipient key is built from the whole list, and it is null when
        // MessageHelper2.instance is null.
        val recipient = recipientContacts?.let {
            MessageHelper2.instance?.buildRecipientKey(
                it
            )
        }
        callCreateWhatsAppThread(recipient)

    }

    fun reSendOptInRequest(serverThreadId: String) {
        reSendOptInRequestADKCall(serverThreadId)
    }

    /**
     * Passing null detaches the current listener, and any results still pending are then dropped.
     */
    fun setWhatsAppThreadResultListener(whatsAppThreadResult: ThreadResultListener?) {
        resultListener = whatsAppThreadResult
    }

    companion object {
        /**
         * These are mutable companion values shared by all instances, and the create path compares
         * the reply's parsed code against threadInUseCode.
         */
        var threadInUseCode: Int = 29002
        var threadNotFoundCode: Int = 29000
    }
}
