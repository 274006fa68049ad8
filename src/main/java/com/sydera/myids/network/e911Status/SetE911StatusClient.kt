/*
 * Reports an E911 status to the server through the API service and wraps the outcome in an
 * ApiResult.
 */
package com.sydera.myids.network.e911Status

import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.ApiServiceFactory
import logging2.Logger2

class SetE911StatusClient : E911StatusReportApi {


    private val tag = "GetGetE911StatusClient"

    private var apiService = ApiServiceFactory.create()

    override suspend fun reportE911Status(request: E911StatusRequest): ApiResult<E911StatusResponse> {
        return try {
            val response = apiService.reportE911Status(request)

            // Only an exact 200 counts as success. Any other reply returns ERROR with the server's
            // body, and a thrown exception returns ERROR with null data and its message.
            if (response.isSuccessful && response.code() == 200)
                ApiResult(ApiResult.Status.SUCCESS, response.body()!!, "API response success")
            else ApiResult(ApiResult.Status.ERROR, response.body()!!, "API response Fails")

        } catch (e: Exception) {
            Logger2.error(tag, "Error: ${e.message}")
            ApiResult(ApiResult.Status.ERROR, null, e.message)
        }
    }
}
