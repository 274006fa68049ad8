/*
 * Requests the SLS call forwarding number for a device and identity from the server, and on a 200
 * reply records it on the stored identity and broadcasts it as an event.
 * getSlsCallForwardingNumber builds the request, sends it through the client's single ApiService2
 * instance and maps the reply into an ApiResult. Only a 200 reply reaches saveResponse, which
 * updates the matching Identity row and then posts a CallForwardingResponse to EventBus through a
 * main-thread Handler. Any other reply, or a thrown exception, comes back as an ERROR result
 * instead of propagating.
 */
package com.sydera.myids.network.getSLSCallForwardingNumber

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import app.events.CallForwardingResponse
import com.sydera.myids.model.Identity
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.ApiService2
import com.sydera.myids.network.ApiServiceFactory
import logging2.Logger2
import callforwarding.SlsCallForwardingBody
import callforwarding.SlsCallForwardingRequest
import org.greenrobot.eventbus.EventBus

class GetSlsCallForwardingClient : GetSlsCallForwardingApi {
    private val tag = "GetSlsCallForwardingClient"
    /**
     * Created once per client and reused for every request this instance makes.
     */
    private var apiService: ApiService2 = ApiServiceFactory.create()

    override suspend fun getSlsCallForwardingNumber(
        deviceNo: String,
        sipPassword: String,
        identity: String
    ): ApiResult<SlsCallForwardingBody> {
        try {
            val slsCallForwardingRequest = SlsCallForwardingRequest()
            slsCallForwardingRequest.deviceNo = deviceNo
            slsCallForwardingRequest.sipPassword = sipPassword
            slsCallForwardingRequest.identity = identity

            val response = apiService.postSlsCallForwarding(
                slsCallForwardingRequest
            )

            // isSuccessful covers all 2xx codes, so a 2xx reply other than 200 still ends up as
            // ERROR in the else branch below.
            return if (response.isSuccessful) {
                when (response.code()) {
                    200 -> {
                        saveResponse(response.body()!!, identity)
                    }
                    else -> {
                        ApiResult(
                            ApiResult.ResultStatus.ERROR,
                            response.body()!!, "API response Fails"
                        )
                    }
                }
            } else {
                // Retrofit gives a null body for non-2xx replies, so this result normally carries
                // no data.
                ApiResult(
                    ApiResult.ResultStatus.ERROR,
                    response.body(), "API response Fails"
                )
            }
        } catch (e: Exception) {
            // Network and parsing failures are logged and returned as ERROR with the exception
            // message, so callers get a result rather than a throw.
            Logger2.error(tag, "Error: ${e.message}")
            return ApiResult(
                ApiResult.ResultStatus.ERROR,
                null, e.message
            )
        }
    }

    // Stores the forwarding number on the matching identity and posts the result on the main thread.
    private fun saveResponse(responseBody: SlsCallForwardingBody, identity: String): ApiResult<SlsCallForwardingBody> {
        // The event carries the server's number, status and description together with the identity
        // that was requested.
        val callForwardingResponse = CallForwardingResponse()
        callForwardingResponse.number = responseBody.number
        callForwardingResponse.status = responseBody.status
        callForwardingResponse.description = responseBody.description
        callForwardingResponse.identity = identity

        val identityObject = Identity()
        // The row is looked up by its number column equal to the identity argument, and it is
        // updated only when query returns true.
        if (identityObject.query("number=?", arrayOf(identity), null)) {
            identityObject.close()
            // An empty forwarding number turns the callForward flag off, while a non-empty one
            // leaves the stored flag as it was.
            if (TextUtils.isEmpty(callForwardingResponse.forwardNumber)) {
                identityObject.callForward = false
            }
            identityObject.forwardedNumber = callForwardingResponse.forwardNumber
            identityObject.save(identityObject.rowId)
        }
        identityObject.close()
        // Posting through the main looper hands the event to EventBus from the main thread
        // whatever dispatcher ran the request, and success is returned before the event is
        // delivered.
        Handler(Looper.getMainLooper()).post { postEvent(callForwardingResponse) }
        return ApiResult.success(responseBody)
    }

    private fun postEvent(callForwardingResponse: CallForwardingResponse) {
        EventBus.getDefault().post(callForwardingResponse)
    }
}
