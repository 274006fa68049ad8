/*
 * Asks the server for a transfer call status: builds a TransferCallRequest from the host and
 * target number and sends it through a service created once per client. Every outcome, including
 * exceptions, returns as an ApiResult.
 */
package com.sydera.myids.network.transferCallStatus

import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.ApiService2
import com.sydera.myids.network.ApiServiceFactory
import com.sydera.myids.network.ConfirmCallBody
import logging2.Logger2

class TransferCallStatusClient : TransferCallStatusApi {
    private val tag = "TransferCallStatusClient"
    private var apiService: ApiService2 = ApiServiceFactory.create()
    private fun wrapBody(responseBody: ConfirmCallBody): ApiResult<ConfirmCallBody> {
        return ApiResult.success(responseBody)
    }

    override suspend fun transferCallStatus(
        amiHost: String,
        toTransferNumber: String
    ): ApiResult<ConfirmCallBody> {
        return try {
            val transferCallRequest = TransferCallRequest()
            transferCallRequest.amiHost = amiHost
            transferCallRequest.toTransferNumber = toTransferNumber

            val response = apiService.transferCallStatus(transferCallRequest)
            // Non-200 answers become an error carrying the HTTP status message; a null body throws
            // at the !! and goes to the catch.
            if (response.isSuccessful && response.code() == 200) {
                val responseBody = response.body()!!
                wrapBody(responseBody)
            } else {
                ApiResult.error(response.message(), null, null)
            }
        } catch (e: Exception) {
            Logger2.debug(tag, "Error: ${e.message}")
            // Builds the error result directly with ERROR status, no data and the exception
            // message.
            ApiResult(ApiResult.Status.ERROR, null, e.message)
        }
    }

}
