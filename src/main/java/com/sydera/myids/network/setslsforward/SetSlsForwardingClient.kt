/*
 * Sends an SLS call-forwarding change for one identity and mirrors the outcome locally. A
 * non-empty number containing "+" is first passed through PhoneNumberFormatter, then the request
 * is posted through ApiService2. On success the response's status, message and result are copied
 * into a CallForwardingResponse, the returned number is saved on the Identity row whose number
 * matches the identity, and the event is posted to EventBus from the main looper. Any exception is
 * logged and returned as an ApiResult error instead of propagating.
 */
package com.sydera.myids.network.setslsforward

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.sydera.myids.model.Identity
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.ApiService2
import com.sydera.myids.network.ApiServiceFactory
import com.sydera.myids.util.PhoneNumberFormatter
import app.events.CallForwardingResponse
import logging2.Logger2
import org.greenrobot.eventbus.EventBus
import slsforward.SetSlsForwardingData
import slsforward.SetSlsForwardingRequest

class SetSlsForwardingClient : SetSlsForwardingApi {

    private var apiService: ApiService2 = ApiServiceFactory.create()
    private val tag: String = "setSLSCallForwardingClient"

    override suspend fun setSlsForwarding(
        deviceNumber: String?,
        sipPassword: String?,
        identity: String?,
        number: String?
    ): ApiResult<SetSlsForwardingData> {
        return try {
            var sanitizedNumber: String? = number
            // Only non-empty numbers containing "+" are reformatted; a number such as "5551234"
            // goes through unchanged.
            if (!TextUtils.isEmpty(sanitizedNumber)) {
                if (sanitizedNumber?.contains("+") == true) {
                    sanitizedNumber = PhoneNumberFormatter.format(sanitizedNumber)
                }
            }
            val setSlsForwardingReq = SetSlsForwardingRequest(deviceNumber, sipPassword, identity, sanitizedNumber)


            // If this call throws, control jumps to the catch, so the identity row is not updated
            // and no event is posted.
            val setSlsForwardingDataResponse: SetSlsForwardingData = apiService.postSlsForwarding(setSlsForwardingReq)

            val setSlsForwardingResponse = CallForwardingResponse().apply {
                status = setSlsForwardingDataResponse.status
                message = setSlsForwardingDataResponse.message
                result = setSlsForwardingDataResponse.result
                this.identity = identity
            }

            val identityModel = Identity()
            // Store the forwarding state on the matching identity, if there is one
            if (identityModel.query("number=?", arrayOf(identity), null)) {
                identityModel.close()
                identityModel.forwardedNumber = setSlsForwardingDataResponse.number
                // Forwarding is marked on only when the response carries a non-empty number, so an
                // empty or null number clears both fields.
                identityModel.callForward = !TextUtils.isEmpty(setSlsForwardingDataResponse.number)
                identityModel.save(identityModel.rowId)
            }
            identityModel.close()

            Logger2.e(tag, setSlsForwardingDataResponse.toString())
            // Deliver the event on the main thread
            Handler(Looper.getMainLooper()).post { EventBus.getDefault().post(setSlsForwardingResponse) }
            // Callers get the raw SetSlsForwardingData; the event bus only receives the copied
            // CallForwardingResponse.
            ApiResult.success(setSlsForwardingDataResponse)
        } catch (e: Exception) {
            Logger2.e(tag, e.message)
            e.printStackTrace()
            // The error result has an empty message and no data, with the exception attached.
            ApiResult.error("", null, e)
        }
    }
}
