/*
 * Sends a push-test request through ApiService2 and maps the HTTP response into an ApiResult.
 * Success needs both isSuccessful and status 200. Any other response becomes an error carrying the
 * response message. Thrown exceptions are logged under the class tag and returned as errors
 * holding the exception's message.
 */
package com.sydera.myids.network.pushtest

import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.ApiResult.ResultStatus
import com.sydera.myids.network.ApiService2
import com.sydera.myids.network.ApiServiceFactory
import logging2.Logger2

class PushTestClient : PushTestApi {
    private val tag = "PushTestClient"
    private var apiService: ApiService2 = ApiServiceFactory.createService()

    override suspend fun pushTest(requestModel: PushTestRequest): ApiResult<PushTestResponse> {
        try {
            val response =
                apiService?.pushTest(requestModel)
            return if (response?.isSuccessful == true) {
                // isSuccessful is true for any 2xx code, so a 201 or 204 reaches the error branch
                // below rather than success.
                if (response.code() == 200) {
                    ApiResult(
                        ResultStatus.SUCCESS,
                        response.body()!!,
                        "API response success"
                    )
                } else {
                    ApiResult.error(response.message()!!, null, null)
                }
            } else {
                ApiResult.error(response?.message()!!, null, null)
            }
        } catch (e: Exception) {
            Logger2.error(tag, "Error: " + e.message.toString())
            return ApiResult(ResultStatus.ERROR, null, e.message)
        }
    }
}
