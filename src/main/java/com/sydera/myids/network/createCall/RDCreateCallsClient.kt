/*
 * Asks the backend to create a diagnostic call by packing the caller's credentials and numbers
 * into a CreateCallRequest. The request goes to an ApiService2 built at construction.
 */
package com.sydera.myids.network.createCall

import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.ApiService2
import com.sydera.myids.network.ApiServiceFactory
import callmodel.CreateCallRequest
import callmodel.CreateCallResponse
import logging2.Logger2

class RDCreateCallsClient: CreateCallApi{
    private val tag = "RDCreateCallsApiServices"
    private var apiService: ApiService2

    init {
        this.apiService = ApiServiceFactory.create()
    }

    override suspend fun runDiagnosticsCreateCall( userID: String?, password: String?, fromNumber: String?, toNumber: String?, deviceNumber: String? ): ApiResult<CreateCallResponse> {
        return try {
            val createCallRequest = CreateCallRequest(userID, password, fromNumber, toNumber, deviceNumber)
            val response = apiService.createCall(createCallRequest = createCallRequest)
            // No status code is checked, so returning from the service call at all counts as
            // success.
            ApiResult.success(response)

        } catch (e: Exception) {
            // The returned error has an empty message, so the failure detail travels only in the
            // attached exception.
            Logger2.logFailure(tag, e.message)
            e.printStackTrace()
            ApiResult.error(message = "",exception = e)
        }
    }

}
