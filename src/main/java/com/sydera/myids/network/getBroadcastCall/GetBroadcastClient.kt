/*
 * Sends a broadcast-call request built from the caller's fields through an ApiService2 created
 * once per client, and turns the reply or any exception into an ApiResult so callers never see a
 * throw.
 */
package com.sydera.myids.network.getBroadcastCall

import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.ApiService2
import com.sydera.myids.network.ApiServiceFactory
import logging2.Logger2

class GetBroadcastClient : BroadcastCallClient {
    private val TAG = "GetBroadcastClient"
    private var apiService: ApiService2 = ApiServiceFactory.create()

    override suspend fun getBroadcastCallExtension(
        identityNumber: String?,
        deviceNumber: String?,
        sipPassword: String?,
        fieldset: String
    ): ApiResult<BroadcastCallResponse> {
        return try {
            // Build request
            val requestModel = BroadcastCallRequest(
                identityNumber,
                sipPassword,
                deviceNumber,
                fieldset
            )

            // API call using suspend function
            val response = apiService.broadcastCall(
                request = requestModel
            )
            ApiResult.success(response)
        } catch (e: Exception) {
            Logger2.error(TAG, e.message)
            e.printStackTrace()
            // Any exception, including a network failure, yields an error result with an empty
            // message and no data that still carries the exception.
            ApiResult.error("", null, e)
        }
    }

}
