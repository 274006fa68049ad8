/*
 * Asks the API service to remove participants and wraps every returned response, or a caught
 * exception, in an ApiResult for the suspend caller.
 */
package com.sydera.myids.network.whatsapp.removeuser

import logging2.Logger2
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.ApiService2
import com.sydera.myids.network.ApiServiceFactory
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

class RemoveParticipantClient : RemoveUserApi {
    val job: CompletableJob = SupervisorJob()
    val scope = CoroutineScope(Dispatchers.Main + job)
    private val tag = "RemoveParticipantClient"
    private var apiService: ApiService2 = ApiServiceFactory.create()

    override suspend fun removeParticipants(requestModel: RemoveUserRequest): ApiResult<RemoveUserResponse> {
        return try {
            val response = apiService.removeUser(requestModel)
            // Success needs exactly code 200, so any other status, including other 2xx codes such
            // as 201, becomes an error carrying response.message().
            if (response.isSuccessful && (response.code() == 200))
                ApiResult.success(response.body()!!)
            else
                ApiResult.error(response.message(), null, null)
        } catch (e: Exception) {
            Logger2.error(tag, "Error: ${e.message}")
            // Reached on any Exception, including the one the !! throws for a null 200 body; the
            // message is logged first, then returned as the error text.
            ApiResult(
                ApiResult.ResultStatus.ERROR,
                null,
                e.message
            )
        }
    }
}
