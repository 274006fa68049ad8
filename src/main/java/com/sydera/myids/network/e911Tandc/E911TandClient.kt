/*
 * Fetches the E911 status through an ApiService2 built with ApiServiceFactory.create(true) and
 * wraps the raw response body in an ApiResult; SUCCESS is returned only for HTTP 200, and any
 * thrown exception is logged and turned into an ERROR result with null data and the exception
 * message.
 */
package com.sydera.myids.network.e911Tandc

import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.ApiResult.ResultStatus
import com.sydera.myids.network.ApiService2
import com.sydera.myids.network.ApiServiceFactory
import logging2.Logger2
import okhttp3.ResponseBody

class E911TandClient : E911Client {
    private val tag = "E911_Tandc_Client"
    private var apiService: ApiService2 = ApiServiceFactory.create(true)
    override suspend fun e911Status(): ApiResult<ResponseBody> {
        return try {
            val response = apiService.e911Status()
            when (response.isSuccessful) {
                true -> {
                    // A successful reply with a code other than 200, such as 201, is still
                    // reported as ERROR while keeping its body.
                    when (response.code()) {
                        200 -> ApiResult(
                            status = ResultStatus.SUCCESS,
                            data = response.body()!!, "API response success"
                        )
                        else -> ApiResult(
                            status = ResultStatus.ERROR,
                            data = response.body()!!, "API response Fails"
                        )
                    }
                }
                false -> ApiResult(status = ResultStatus.ERROR, data = response.body()!!, "API response Fails")
            }
        } catch (e: Exception) {
            Logger2.error(tag, "Error: ${e.message}")
            ApiResult(ResultStatus.ERROR, null, e.message)
        }
    }
}
