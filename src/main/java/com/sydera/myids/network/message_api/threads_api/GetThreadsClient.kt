/*
 * Loads threads for a request from the API service and returns an ApiResult in every case: SUCCESS
 * with the parsed ThreadResponse, or ERROR for an empty body, a failed status, or an exception.
 */
package com.sydera.myids.network.message_api.threads_api

import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.ApiService2
import com.sydera.myids.network.ApiServiceFactory
import response.ThreadResponse
import logging2.Logger2

class GetThreadsClient : GetThreadsApi {

    private val tag = "GetThreadsClient"
    private var apiService: ApiService2 = ApiServiceFactory.createApiService()

    override suspend fun getThreads(getThreadsRequest: GetThreadsRequest): ApiResult<ThreadResponse> {
        return try {
            val threadsResponse = apiService.getThreads(getThreadsRequest)
            // Only status 200 counts as success; another 2xx such as 204 fails this check even
            // though isSuccessful is true.
            if (threadsResponse.isSuccessful && threadsResponse.code() == 200) {
                val threads: ThreadResponse? = threadsResponse.body();
                return if (threads != null) {

                    ApiResult(
                        ApiResult.ResultStatus.SUCCESS, threads
                        , "API Success."
                    )
                } else {
                    // The error result carries no data because the body checked above was null.
                    ApiResult(
                        ApiResult.ResultStatus.ERROR, threadsResponse.body()
                        , "No data")
                }
            } else {
                // The HTTP status message becomes the error text; data and any extra fields are
                // null.
                return ApiResult.error(threadsResponse.message(), null, null)
            }
        } catch (exp: Exception) {
            // The exception is swallowed after logging, so a failure such as a timeout reaches
            // callers only as an ERROR result.
            Logger2.error(tag, "Error: ${exp.message}")
            return ApiResult(
                ApiResult.ResultStatus.ERROR, null, exp.message
            )
        }
    }
}
