/*
 * Sends a block or unblock request for a sender to the server and, on success, mirrors the change
 * in the local blocked-contact table. callSetBlockList runs setBlockListAPI on an IO coroutine and
 * reports only true or false to an optional listener. setBlockListAPI strips whitespace and '+'
 * from the sender, sends the request, and passes a 200 response to handleBlockListResponse. That
 * method updates the database only for a real identity, a server ret of "0" and a non-empty number
 * list. It then posts a CallerEvent on the main looper.
 */
package com.sydera.myids.network.setBlockList

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import app.events.CallerEvent
import com.sydera.myids.contacts.model.BlockedContact
import com.sydera.myids.contacts.utils.ContactBlocker
import com.sydera.myids.model.Identity
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.ApiService2
import com.sydera.myids.network.ApiServiceFactory
import com.sydera.myids.util.AppUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import logging2.Logger2
import org.greenrobot.eventbus.EventBus

class SetBlockListClient : SetBlockListService {
    private val tag = "SetBlockListClient"
    private var apiService: ApiService2
    val job = Job()
    /**
     * Work is launched on the IO dispatcher, and cancelling this job cancels every call launched
     * through callSetBlockList.
     */
    val scope = CoroutineScope(Dispatchers.IO + job)

    init {
        apiService = ApiServiceFactory.createApiService()
    }

    fun callSetBlockList(
        number: String?, sipPWD: String?, devNumber: String, blockStaus: String,
        senderName: String?, identityID: Long, listOfBlockedNumbers: ArrayList<String>?, listener: AppUtils.BlockListListener? = null,
    ) {
        scope.launch {
            // The request goes through a newly created client with its own ApiService2, while the
            // coroutine runs in this instance's scope.
            val response = SetBlockListClient().setBlockListAPI(
                number, sipPWD, devNumber, blockStaus, senderName, identityID, listOfBlockedNumbers
            )
            // Any status other than SUCCESS or ERROR leaves the listener uncalled.
            when(response.status) {
                ApiResult.ResultStatus.SUCCESS -> listener?.onResult(true)
                ApiResult.ResultStatus.ERROR -> listener?.onResult(false)
                else -> {}
            }
        }
    }

    override suspend fun setBlockListAPI(
        number: String?, sipPWD: String?, devNumber: String, blockStaus: String,
        senderName: String?, identityID: Long, listOfBlockedNumbers: ArrayList<String>?
    ): ApiResult<BlockListResponseData> {
        var finalValue: String? = senderName
        var response: ApiResult<BlockListResponseData>
        // set up the request for sending
        val request = SetBlockListRequest()
        request.number = number
        request.sipPwd = sipPWD
        request.devNumber = devNumber
        request.blockStatus = blockStaus
        try {
            // remove whitespace and '+' characters
                finalValue = senderName?.replace("\\s+".toRegex(), "")
                finalValue = finalValue?.replace("+", "")

        } catch (e: java.lang.Exception) {
            Logger2.logException(tag, "addContactToBlkList Exception: " + e.message)
        }
        Logger2.info(tag, "run() -  finalValue: " + finalValue)
        request.senderName = finalValue

        try {val res = apiService.setBlockList(request)
            // Only a 200 reaches the database and event handling; every other response skips both.
            response = if (res.isSuccessful && res.code() == 200) {
                val data = res.body()!!
                handleBlockListResponse(data, blockStaus, identityID, listOfBlockedNumbers)
            } else {
                ApiResult.error<BlockListResponseData>(res.message(), null, null)
            }
        } catch (e: Exception) {
            Logger2.error(tag, "Error: ${e.message}")
            response = ApiResult<BlockListResponseData>(ApiResult.ResultStatus.ERROR, null,e.message)
        }
        return response
    }

    private fun handleBlockListResponse(
        responseV: BlockListResponseData, blockStatus: String,
        identityID: Long, numberList: ArrayList<String>?): ApiResult<BlockListResponseData> {
        // get result, check return code, if success add or remove the contacts in the blocked contact table
        Logger2.info(tag, "run() - Response ret :" + responseV.ret
                + " desc " + responseV.desc)

        val result = CallerEvent()
        result.ret = responseV.ret
        result.desc = responseV.desc
        // The action is fixed here, so the action check further down always passes.
        result.action = "AddToBlockCallerList"
        result.blockStatus = blockStatus;
        var rc = result.ret
        Logger2.info(tag, "run() - result.ret: " + rc)
        // An identityID of 0 or -1 skips every local table change, but the event below is still
        // posted.
        if ((identityID != 0L) && (identityID != -1L)) {
            val identity = Identity()
            identity.load(identityID)

            // A non-zero ret or an empty or null list leaves the local table untouched.
            if (numberList != null && numberList.size > 0 && TextUtils.equals(rc, "0")
                && result.action.equals("AddToBlockCallerList", ignoreCase = true)) {
                // Any status other than "block", ignoring case, is handled as an unblock.
                if (result.blockStatus.equals("block", ignoreCase = true)) {
                    for (n in numberList) {
                        val blocker = ContactBlocker(identity.rowId)
                        blocker.blockContact(n, identity.rowId)
                        Logger2.info(tag, "inserting Blocked number $n in the database")
                    }
                } else {
                    for (n in numberList) {
                        val blkContact = BlockedContact()
                        try {
                            // Each entry is parsed as a Long; a non-numeric entry throws, is
                            // caught below, and only that entry is skipped.
                            if (blkContact.load(n!!.toLong())) {
                                Logger2.info(tag, "Deleted blocked nubmer: " + blkContact.rowId)
                                blkContact.deleteById(blkContact.rowId.toLong())
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        } finally {
                            // The record is closed even when loading or deleting fails.
                            blkContact.close()
                        }
                    }

                }
            }
        }

        // post the result event from the main thread
        val mainHandler = Handler(Looper.getMainLooper())
        val myRunnable = Runnable {
            EventBus.getDefault().post(result)

        }
        // Posting through the main looper puts the EventBus post on the main thread, after this
        // method has returned.
        mainHandler.post(myRunnable)
        // Success is returned for any 200 response, even when the server's ret is not "0".
        return ApiResult.success(responseV)
    }
}
