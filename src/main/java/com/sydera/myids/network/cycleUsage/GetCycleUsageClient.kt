/*
 * Fetches cycle usage through the service's broadcast-call endpoint, using an ApiService2 made at
 * construction. The HTTP outcome, or any exception, becomes an ApiResult.
 */
package com.sydera.myids.network.cycleUsage

import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.ApiService2
import com.sydera.myids.network.ApiServiceFactory
import logging2.Logger2

class GetCycleUsageClient : CycleUsageApi {
    private val tag = "GetCycleUsageClient"
    private var apiService: ApiService2

    init {
        this.apiService = ApiServiceFactory.create()
    }

    override suspend fun getBroadcastCall(requestModel: CycleUsageRequest): ApiResult<CycleUsageResponse> {
        return try {
            val response = apiService?.getBroadcastCall(requestModel)
            // Success needs exactly HTTP 200. On any other code, the raw response is kept as the
            // error response so callers can inspect it.
            if (response?.isSuccessful == true && response.code() == 200) {
                ApiResult.success(response.body()!!)
            } else {
                ApiResult.error(
                    response?.message() ?: "",
                    errorResponse = response
                )
            }


        } catch (e: Exception) {
            // Exceptions become an ERROR result carrying the exception message, including a null
            // body on a 200.
            Logger2.logError(tag, "Error: ${e.message}")
            ApiResult(ApiResult.ResultStatus.ERROR, data = null, message =  e.message)
        }
    }

}
