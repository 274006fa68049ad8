/*
 * Sends a delete-broadcast-call-extension-number request through the service created with the
 * client and wraps the outcome in ApiResult, so callers receive a success or an error value
 * instead of an exception.
 */
package com.sydera.myids.network.deleteBroadcastCallExtNumberClient.model

import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.ApiService2
import com.sydera.myids.network.ApiServiceFactory
import logging2.Logger2

class DeleteBroadCastCallExtNoApiClient : DeleteBroadcastCallExtNumberApi{

   private val TAG = "DeleteBroadCastCallExtNoApiClient"
    private var apiService: ApiService2 = ApiServiceFactory.createApiService()

    override suspend fun deleteBroadCastCallExtNo(request: DeleteBroadcastCallExtNumberRequest): ApiResult<DeleteBroadcastCallExtNumberResponse> {
        try {
            return ApiResult.success(apiService.deleteBroadcastCallExtNumber(request.userId, request.password,request.deviceNumber,request.serverIp))
        }
        catch(bug:Exception){
            Logger2.e(TAG, "Acme:${bug.message}")
            bug.printStackTrace()
            // Any thrown exception becomes an error with an empty message, no response and the
            // exception attached.
            return ApiResult.error("", null, bug)
        }
    }


}
