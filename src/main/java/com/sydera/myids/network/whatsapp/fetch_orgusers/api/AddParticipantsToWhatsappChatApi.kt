/*
 * Sends one add-participants request for a chat through the service built by ApiServiceFactory and
 * wraps the outcome in ApiResult, which is either a success carrying the body or an error carrying
 * a message. The fields of AddParticipantsParams are passed by position, so their order must match
 * the parameters of the service method.
 */
package com.sydera.myids.network.whatsapp.fetch_orgusers.api

import addparticipants.AddParticipantsParams
import addparticipants.AddParticipantsResponse
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.ApiService2
import com.sydera.myids.network.ApiServiceFactory
import logging.Logger

class AddParticipantsToWhatsappChatApi {

    private val tag: String = "GetOrgUsersList"

    private var apiService: ApiService2 = ApiServiceFactory.createApiService()

    suspend fun addParticipants(params: AddParticipantsParams): ApiResult<AddParticipantsResponse> {
        return try {
            val response = apiService.addParticipants(
                params.chatId,
                params.chatTitle,
                params.token,
                params.orgId,
                params.phoneNumber,
                params.countryCode,
                params.userEmail,
                params.isAdmin,
                params.timestamp,
                params.batchSize
            )
            // Only status 200 counts as success, so any other code, including other 2xx codes,
            // takes the error branch with the HTTP reason phrase and no data.
            if (response.isSuccessful && response.code() == 200) {
                ApiResult.success(response.body()!!)
            } else {
                ApiResult.error(response.message(), null, null)
            }
        } catch (e: Exception) {
            // Network or parsing failures, and a null body hitting !!, end up here; they are
            // logged and returned as ERROR with the exception message.
            Logger.error(tag, "Error: ${e.message}")
            ApiResult(ApiResult.ResultStatus.ERROR, null, e.message)
        }
    }
}
