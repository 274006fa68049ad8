/*
 * Sends a leave-conversation request through the API service and turns success, HTTP failure and
 * thrown exceptions into an ApiResult instead of letting them propagate.
 */
package com.sydera.myids.network.whatsapp.leaveConversation

import logging2.Logger2
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.ApiService2
import com.sydera.myids.network.ApiServiceFactory
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

class LeaveConversationClient : LeaveConversationApi {
    val job: CompletableJob = SupervisorJob()
    val scope = CoroutineScope(Dispatchers.Main + job)
    private val tag = "LeaveConversationClient"
    private var apiService: ApiService2 = ApiServiceFactory.create()

    override suspend fun leaveConversation(requestModel: LeaveConversationRequest): ApiResult<LeaveConversationResponse> {
        return try {
            val response = apiService.leaveConversation(requestModel)
            // Both checks must hold, so a 2xx other than 200, such as 204, goes to the error
            // branch with the HTTP status message.
            if (response.isSuccessful && (response.code() == 200))
                ApiResult.success(response.body()!!)
            else
                ApiResult.error(response.message(), null, null)
        } catch (e: Exception) {
            Logger2.error(tag, "Error: ${e.message}")
            // Gives ERROR status, no data and the exception message; a 200 with a null body also
            // ends here, through the !! above.
            ApiResult(
                ApiResult.ResultStatus.ERROR,
                null,
                e.message
            )
        }
    }
}
