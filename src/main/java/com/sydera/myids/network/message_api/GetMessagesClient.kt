/*
 * Fetches messages for a request through the shared API service and folds every outcome (a 200
 * with a body, a 200 without one, any other status, or a thrown exception) into an ApiResult, so
 * callers never see an exception.
 */
package com.sydera.myids.network.message_api

import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.ApiService2
import com.sydera.myids.network.ApiServiceFactory
import model.MessageResponse
import logging2.Logger2

class GetMessagesClient : GetMessagesApi {
    private val tag = "GetThreadsClient"
    private var apiService: ApiService2 = ApiServiceFactory.createApiService()

    override suspend fun getMessages(getMessagesRequest: GetMessagesRequest): ApiResult<MessageResponse> {
        return try {
            val messagesResponse = apiService.getMessages(getMessagesRequest)
            // isSuccessful alone accepts any 2xx status; also requiring 200 sends a 204 or 201 to
            // the error branch below with the HTTP status message.
            if (messagesResponse.isSuccessful && messagesResponse.code() == 200) {
                val messageResponse: MessageResponse? = messagesResponse.body();
                return if (messageResponse != null) {

                    ApiResult(
                        ApiResult.ResultStatus.SUCCESS, messageResponse
                        , "API Success."
                    )
                } else {
                    // The body is null on this branch, so this ERROR result carries no data.
                    ApiResult(
                        ApiResult.ResultStatus.ERROR, messagesResponse.body()
                        , "No data"
                    )
                }
            } else {
                return ApiResult.error(messagesResponse.message(), null, null)
            }
        } catch (exp: Exception) {
            // Network or parsing failures end here: they are logged and returned as ERROR with the
            // exception message, never rethrown.
            Logger2.error(tag, "Error: ${exp.message}")
            return ApiResult(
                ApiResult.ResultStatus.ERROR, null, exp.message
            )
        }
    }

}
