/*
 * Fetches a line's E911 status from the server and applies it to the stored identity.
 * sendE911Status loads the Identity for a row and builds a request from its number, the given
 * password and the session user id. It then calls getE911Status and hands the result to
 * handleResponse on the main thread. handleResponse reloads the row, saves the parsed status and
 * posts an E911StatusEvent on the default EventBus. A companion inProgress flag lets one request
 * run at a time.
 */
package com.sydera.myids.network.e911Status

import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.model.Identity
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.ApiServiceFactory
import com.sydera.myids.network.client.GetIdentityClient
import com.sydera.myids.util.AppUtils
import app.events.E911StatusEvent
import logging2.Logger2
import org.greenrobot.eventbus.EventBus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GetE911StatusClient : E911StatusApi {


    private val tag = "GetGetE911StatusClient"

    private var apiService = ApiServiceFactory.create()

    /**
     * Any exception thrown by the call or while reading the body becomes an ERROR result with null
     * data and the exception message.
     */
    override suspend fun getE911Status(request: E911StatusRequest): ApiResult<E911StatusResponse?> {
        return try {
            val response = apiService.getE911Status(request)

            // Both checks must pass, so a 2xx reply other than 200 (e.g. 204) is reported as
            // ERROR.
            if (response.isSuccessful && response.code() == 200)
                ApiResult(ApiResult.Status.SUCCESS, response.body()!!, "API response success")
            else ApiResult(ApiResult.Status.ERROR, response.body()!!, "API response Fails")

        } catch (e: Exception) {
            Logger2.error(tag, "Error: ${e.message}")
            ApiResult(ApiResult.Status.ERROR, null, e.message)
        }
    }

    fun sendE911Status(rowId: Long, password: String?) {
        scope.launch {

            val identity = Identity()
            identity.load(rowId)
            val request = E911StatusRequest().apply {
                number = identity.number
                this.password = password
                userId = MyIDsApplication.userSession?.profile?.userId
            }
            // Only one status request may run at a time
            if (inProgress)
                return@launch
            inProgress = true

            val result = GetE911StatusClient().getE911Status(request)
            // An ERROR that carries a body still goes through handleResponse so its status is
            // applied; an ERROR without one only clears the flag.
            withContext(Dispatchers.Main) {
                when (result.status) {
                    ApiResult.ResultStatus.SUCCESS ->
                        result.data?.let { handleResponse(it, identity, rowId) }
                    ApiResult.ResultStatus.ERROR ->
                        result.data?.let { handleResponse(it, identity, rowId) } ?: run { inProgress = false }
                }
            }
        }
    }

    private fun handleResponse(response: E911StatusResponse, identity: Identity, rowId: Long) {
        Logger2.log("Response", "data : $response")

        val stringStatus = response.status

        // The row as it is now (the line's screen may have saved it meanwhile): the saves below write every column.
        identity.load(rowId)
        if (stringStatus != null) {
            // The server sends the status as a string, e.g. "1" becomes 1.
            val status = stringStatus.toInt()
            Logger2.log(tag, "Status value is $status")

            identity.e911Status = status
            Logger2.log(tag, "E911 status value from Server : $status")

            // Status 0 also drops the stored E911 address.
            if (status == 0) {
                Logger2.log(tag, "E911 Status value is 0, so address saving as null")
                identity.e911PersonalInfo = null
            }

            // The identity is written both to GetIdentityClient.store and to its own row; only
            // status 1 triggers onE911StatusActive.
            GetIdentityClient.store.saveIdentity(identity)
            identity.save(identity.rowId)
            if (status == 1)
                AppUtils.onE911StatusActive(rowId)
        } else {
            Logger2.log(tag, "the responce is : null")
            identity.let {
                it.e911Status = 0
                it.e911PersonalInfo = null
                it.save(it.rowId)
            }
        }

        // The flag is cleared before the event is posted, so a subscriber may start a new request
        // from it.
        inProgress = false

        // The event copies the raw response fields, so its status is the unparsed string, and
        // rowId tells subscribers which line changed.
        val e911Event = E911StatusEvent()
        e911Event.message = response.message
        e911Event.errorCode = response.errorCode
        e911Event.status = response.status
        e911Event.timestamp = response.timestamp
        e911Event.rowId = rowId


        EventBus.getDefault().post(e911Event)
    }

    companion object {
        /**
         * This flag is shared by all instances, so a client created elsewhere cannot overlap a
         * running request.
         */
        private var inProgress = false
    }

    val job = SupervisorJob()


    /**
     * The SupervisorJob keeps one failed launch from cancelling the others in this scope.
     */
    val scope = CoroutineScope(Dispatchers.Main + job)
}
