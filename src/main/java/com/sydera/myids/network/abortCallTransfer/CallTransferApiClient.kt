/*
 * Sends an abort-call-transfer request built from the four given values and turns the outcome into
 * an ApiResult. Any exception from building or sending the request is logged and returned as an
 * error result instead of being thrown.
 */
package com.sydera.myids.network.abortCallTransfer

import calltransfer.AbortCallTransferRequest
import calltransfer.AbortCallTransferResponse
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.ApiServiceFactory
import logging.Logger

/**
 * Client for the abort call transfer API.
 */
class CallTransferApiClient : CallTransferApi {

    /**
     * A single service instance is created with the client and reused for every call.
     */
    private var apiService = ApiServiceFactory.createApiService()
    private val logTag = "ApiClient"


    override suspend fun abortCallTransfer(transferer: String?, amiServer: String?, callAction: String?, channel: String): ApiResult<AbortCallTransferResponse> =

            try {
                val request = AbortCallTransferRequest(transferer, amiServer, callAction, channel)
                val result = apiService.abortCallTransfer(request)
                ApiResult.success(result)
            } catch (ex: Exception) {
                Logger.e(logTag, ex.message)
                ex.printStackTrace()
                // The error result has an empty message and no response, and carries the caught
                // exception.
                ApiResult.error("", null, ex)

            }
}
