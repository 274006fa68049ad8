/*
 * Confirms a call's status with the backend through an ApiService2 built at construction, always
 * tagging the request as a "transfer". The outcome comes back as an ApiResult instead of a thrown
 * exception.
 */
package com.sydera.myids.network.confirmCallStatus

import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.ApiService2
import com.sydera.myids.network.ApiServiceFactory
import com.sydera.myids.network.ConfirmCallBody
import logging2.Logger2

class ConfirmCallStatusClient: ConfirmCallStatusApi {
    private val tag = "ConfirmCallStatusClient"
    private var apiService: ApiService2

    init {
        this.apiService = ApiServiceFactory.create()
    }

    override suspend fun confirmCallStatusService(
        fromNumber: String, amiHost: String, channel: String
    ): ApiResult<ConfirmCallBody> {

        return try {
            val request = ConfirmCallStatusRequest()
            request.type ="transfer"
            request.fromNumber = fromNumber
            request.amiHost = amiHost
            request.channel = channel

            val response = apiService.confirmCallStatus(confirmCallBody = request)

            // Only exactly HTTP 200 counts as success, so another 2xx such as 204 falls to the
            // error branch with no error body attached.
            if (response.isSuccessful && response.code() == 200) {
                toSuccessResponse(response.body()!!)
            } else {
                ApiResult.error(response.message(), errorResponse = null)
            }


        } catch (e: Exception) {
            // Any failure lands here and becomes an ERROR result holding the exception message,
            // including the assertion on a null body.
            Logger2.logError(tag, "Error: ${e.message}")
            ApiResult(ApiResult.ResultStatus.ERROR, data = null, message =  e.message)
        }

    }


    private fun toSuccessResponse(body: ConfirmCallBody): ApiResult<ConfirmCallBody> {
        return ApiResult.success(body)
    }

}
