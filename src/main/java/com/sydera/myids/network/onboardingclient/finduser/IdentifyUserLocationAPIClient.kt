/*
 * Sends a find-user request through an API service built with a 16-second custom timeout, and
 * wraps the outcome in an ApiResult. The request model's fields are passed to the service as
 * separate arguments. A 200 reply gives success with the body, and any other reply gives an error
 * carrying the HTTP message. Any thrown exception is logged and returned as an error status.
 */
package com.sydera.myids.network.onboardingclient.finduser

import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.ApiServiceFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import logging.Logger

class IdentifyUserLocationAPIClient {

    val job = SupervisorJob()
    val scope = CoroutineScope(Dispatchers.IO + job)

    private val tag = "LeaveConversationClient"

    private val connectTimeout = 16000L

    private var apiService = ApiServiceFactory.createApiService(
        customTimeout = true,
        timeoutMillis = connectTimeout
    )

    suspend fun identifyUserLocation(requestModel: FindUserRequest): ApiResult<FindUserResponse> {
        return try {
            val identifyUserLocationResponse = apiService.findUserLocation(
                requestModel.phoneNumber,
                requestModel.carrier,
                requestModel.deviceId,
                requestModel.exchangeUserName,
                requestModel.token,
                requestModel.appPackage
            )
            // Both isSuccessful and an exact 200 are required, so other 2xx codes such as 201 are
            // reported as errors.
            if (identifyUserLocationResponse.isSuccessful && identifyUserLocationResponse.code() == 200) {
                ApiResult.success(identifyUserLocationResponse.body()!!)
            } else {
                ApiResult.error(
                    identifyUserLocationResponse.message(),
                    null,
                    null
                )
            }
        } catch (e: Exception) {
            Logger.error(tag, "Error: ${e.message}")
            ApiResult(ApiResult.Status.ERROR, null, e.message)
        }
    }
}
