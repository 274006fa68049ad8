/*
 * Forwards a bridge call request to the API service. The caller, callee, bridge and device numbers
 * are normalised with PhoneNumberFormatter and trimmed, while the user id and call type pass
 * through unchanged. Only an HTTP 200 success yields a success result.
 */
package com.sydera.myids.network.bridgeCallClient

import bridgecall.BridgeCallRequest
import bridgecall.BridgeCallResponse
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.ApiService2
import com.sydera.myids.network.ApiServiceFactory
import com.sydera.myids.util.PhoneNumberFormatter

class BridgeCallApiClient : BridgeCallApi {
    val TAG = "ApiClient"
    private var apiService: ApiService2 = ApiServiceFactory.createApiService()

    override suspend fun bridgeCall(bridgeCallRequest: BridgeCallRequest): ApiResult<BridgeCallResponse> {
       return try {
            // The safe call passes a null formatter result on as null rather than failing.
            val response = apiService.bridgeCall(
                bridgeCallRequest.getUserId(),
                PhoneNumberFormatter.format(bridgeCallRequest.getCallerNumber())?.trim(),
                PhoneNumberFormatter.format(bridgeCallRequest.getCalleeNumber())?.trim(),
                PhoneNumberFormatter.format(bridgeCallRequest.getBridgeNumber())?.trim(),
                bridgeCallRequest.getCallType(),
                PhoneNumberFormatter.format(bridgeCallRequest.getDeviceNumber())?.trim()
            )
             // Other 2xx codes are treated as errors and return the response message.
             if (response.isSuccessful && response.code() == 200){
                 ApiResult.success(response.body()!!)
             } else {
                 ApiResult.error(response.message(), null, null)
             }
        } catch (e: Exception) {
           // Any exception, including an empty 200 body, gives this fixed message with the
           // exception attached.
           ApiResult.error("unable to process request", null, e)
        }
    }
}
