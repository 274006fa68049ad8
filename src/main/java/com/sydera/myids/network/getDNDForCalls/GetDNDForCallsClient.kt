/*
 * Fetches DND-for-calls data through an ApiService2 created per client and maps the HTTP response
 * to an ApiResult, logging and returning exceptions as errors.
 */
package com.sydera.myids.network.getDNDForCalls

import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.ApiResult.Status.ERROR
import com.sydera.myids.network.ApiResult.Status.SUCCESS
import com.sydera.myids.network.ApiService2
import com.sydera.myids.network.ApiServiceFactory
import logging2.Logger2

class GetDNDForCallsClient : DndForCallsApi {
    private val TAG = "GetDNDForCallsClient"
    private var apiService: ApiService2 = ApiServiceFactory.create()
    override suspend fun getDndForCalls(requestModel: DndForCallsRequest): ApiResult<DndForCallsResponse> {
        try {
            val response = apiService.getDndForCalls(requestModel)
            // Success needs exactly status 200, so a 204 or any other 2xx code takes the error
            // branch.
            if (response.isSuccessful && (response.code() == 200)) {
                return ApiResult(SUCCESS, response.body()!!, "API response success")
            } else {
                // A null body here makes !! throw, which the catch below turns into an ERROR
                // result with null data.
                return ApiResult(ERROR, response.body()!!, "API response Fails")
            }
        } catch (e: Exception) {
            Logger2.warn(TAG, "Error: ${e.message}")
            return ApiResult(ERROR, null, e.message)
        }
    }
}
