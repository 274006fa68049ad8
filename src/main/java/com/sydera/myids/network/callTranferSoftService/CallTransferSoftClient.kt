/*
 * Sends a soft call-transfer request through ApiService2 and turns the outcome into an ApiResult
 * instead of throwing. The request always carries transferType "0". A 200 response passes through
 * wrap, which logs transferTo via ImageLoader.Images before returning success.
 */
package com.sydera.myids.network.callTranferSoftService

import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.ApiService2
import com.sydera.myids.network.ApiServiceFactory
import com.sydera.myids.util.ImageLoader
import logging2.Logger2

class CallTransferSoftClient : CallTransferSoftService {
    private val TAG = "CallTransferSoftClient"
    private var apiService: ApiService2 = ApiServiceFactory.create()

    override suspend fun callTransferSoftService(fromNumber: String, toNumber: String, transferTo: String): ApiResult<SoftTransferResult> {
        return try {
            val callTransferRequest = CallTransferRequest()
            callTransferRequest.transferTo = transferTo
            callTransferRequest.fromNumber = fromNumber
            callTransferRequest.transferType = "0"
            callTransferRequest.toNumber = toNumber
            val response = apiService.callTransfer(callTransferRequest)
            // Only status 200 counts as success; another 2xx such as 204 becomes an error carrying
            // the response message. A null body makes body()!! throw, and the catch turns that
            // into an error result.
            if (response.isSuccessful && response.code() == 200) {
                wrap(response.body()!!, transferTo)
            } else {
                ApiResult.error(response.message(), null, null)
            }
        } catch (e: Exception) {
            Logger2.debug(TAG, "Error: " + e.message);
            // Any exception becomes an ERROR result with the exception message and no data.
            ApiResult(status = ApiResult.ResultStatus.ERROR, data = null, message = e.message)
        }
    }

    private fun wrap(body: SoftTransferResult, transferTo: String): ApiResult<SoftTransferResult> {
        ImageLoader.Images.log(transferTo)
        return ApiResult.success(body)
    }


}
