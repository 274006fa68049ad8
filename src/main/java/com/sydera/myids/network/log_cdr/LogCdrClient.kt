/*
 * Posts a CDR log request through a service built once per client and wraps the outcome in
 * ApiResult; only HTTP 200 gives SUCCESS, and thrown exceptions are logged and returned as ERROR
 * instead of propagating.
 */
package com.sydera.myids.network.log_cdr

import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.ApiService2
import com.sydera.myids.network.ApiServiceFactory
import logging2.Logger2

class LogCdrClient : CdrLogApi {
    private val TAG = "LogCdrInterface"
    private var apiService: ApiService2

    init {
        apiService = ApiServiceFactory.createApiService()
    }

    override suspend fun sendCdrLog(requestModel: LogCdrRequest): ApiResult<LogCdrResponse> {

        return try {
            val call = apiService.logCdr(requestModel)

            if (call.isSuccessful && call.code() == 200) {
                // A null body throws here and ends in the catch below as an ERROR result.
                val response = call.body()!!
                ApiResult(ApiResult.ResultStatus.SUCCESS, response, "API response success")
            } else {
                ApiResult.error(call.message(), null, null);
            }
        } catch (e: Exception) {
            Logger2.error(TAG, "Error: " + e.message)
            ApiResult(ApiResult.ResultStatus.ERROR, null, e.message)
        }


    }

}
