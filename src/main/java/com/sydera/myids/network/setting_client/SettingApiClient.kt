/*
 * Wraps three ApiService2 calls (do-not-disturb, SLS forwarding lookup and MMS upload) as suspend
 * functions. Each one returns ApiResult.success with the parsed body, or ApiResult.error with the
 * caught exception, so network and parsing failures never reach the caller as exceptions.
 * getSlsForwarding normalises numbers containing "+" before building its request.
 */
package com.sydera.myids.network.setting_client

import android.text.TextUtils
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.ApiService2
import com.sydera.myids.network.ApiServiceFactory
import com.sydera.myids.util.PhoneNumberFormatter
import okhttp3.MultipartBody
import okhttp3.RequestBody
import mms.UploadMmsResponse
import response.ApiResponse
import callforwarding.CallForwardingData
import settings.DoNotDisturbRequest
import settings.SlsForwardingRequest

class SettingApiClient : SettingApi {

    private var apiService: ApiService2 = ApiServiceFactory.create()
    private val tag: String = "APIClient"

    override suspend fun setDoNotDisturb(
        deviceNumber: String,
        sipPassword: String,
        identity: String,
        dndValue: String,
    ): ApiResult<ApiResponse> {
        return try {
            // The request constructor takes the password before the device number, which is the
            // reverse of this method's parameter order.
            val dndRequest = DoNotDisturbRequest(sipPassword, deviceNumber, identity, dndValue)
            ApiResult.success(apiService.postDoNotDisturb(dndRequest))
        } catch (e: Exception) {
            // Every failure here gets the fixed message "Error", whatever the cause.
            ApiResult.error("Error",null, e)
        }
    }

    override suspend fun getSlsForwarding(deviceNumber: String, sipPassword: String, identity: String, number: String): ApiResult<CallForwardingData> {
        return try {
            var sanitizedNumber: String = number
            if (!TextUtils.isEmpty(sanitizedNumber)) {
                if (sanitizedNumber.contains("+")) {
                    // If the formatter yields null, the elvis operator keeps the unformatted
                    // number, so the request always gets a non-null number.
                    sanitizedNumber = PhoneNumberFormatter.format(sanitizedNumber) ?: sanitizedNumber
                }
            }
            val slsRequest = SlsForwardingRequest(sipPassword, deviceNumber, identity, sanitizedNumber)
            ApiResult.success(apiService.fetchSlsForwarding(slsRequest))
        } catch (e: Exception) {
            ApiResult.error("", null, e)
        }
    }

    /**
     * All fields arrive already wrapped as multipart bodies and are passed on unchanged.
     */
    override suspend fun uploadMms(
        sipPassword: RequestBody, deviceNumber: RequestBody, mmsId: RequestBody, sentBy: RequestBody,
        sentTo: RequestBody, file: MultipartBody.Part
    ): ApiResult<UploadMmsResponse> {
        return try {
            ApiResult.success(
                apiService.postMms(
                    sipPassword,
                    deviceNumber,
                    mmsId,
                    sentBy,
                    sentTo,
                    file
                )
            )
        } catch (e: Exception) {
            // The error message falls back to an empty string when the exception has no message.
            ApiResult.error(e.message.orEmpty(), null, e)
        }
    }

}
