/*
 * Sends two kinds of thread request through a shared service and turns each outcome into an
 * ApiResult. Both methods make the call first, returning an error result if it throws. They then
 * map a 200 response with a body to success and anything else to an error carrying the response
 * message.
 */
package com.sydera.myids.messaging.network.model

import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.ApiService2
import com.sydera.myids.network.ApiServiceFactory
import retrofit2.Response
import response.WhatsappThreadResponse

class CreateWhatsappThreadApiClient : ThreadRequestApi {


    private val tag = "ApiClient"
    fun getTag(): String {
        return tag
    }

    private var apiService: ApiService2

    init {

        // Created once per client and reused by both request methods.
        apiService = ApiServiceFactory.createApiService()
    }


    override suspend fun reSendOptInRequest(request: CreateWhatsappThreadRequest): ApiResult<WhatsappThreadResponse> {
        var response: Response<WhatsappThreadResponse>
        try {
            // Any exception from the call, such as a network failure, becomes an error result
            // holding that exception.
            response = apiService.reSendOptIn(request.token, request.phoneNumber, request.threadId, request.messageText);
        } catch (ex: Exception) {
            return ApiResult.error("unable to process request", null, ex)
        }



        return try {
            // Needs exactly 200, so a 201 or 204 response falls into the error branch.
            if (response.isSuccessful && response.code() == 200) {
                // A null body makes !! throw, which the catch below turns into an error result.
                val rec: WhatsappThreadResponse = response.body()!!
                ApiResult.success(rec)
            } else {
                ApiResult.error(response.message(), null, null)
            }
        } catch (ex: Exception) {
            ApiResult.error("unable to process request", null, ex)
        }
    }

    override suspend fun createWhatsappThread(request: CreateWhatsappThreadRequest): ApiResult<WhatsappThreadResponse> {
        var response: Response<WhatsappThreadResponse>
        try {
            // identity is sent as its string form, or as null when absent.
            response = apiService.createWhatsappThread( request.token, request.phoneNumber, request.contactName, request.identity?.toString(), request.type,);
        } catch (ex: Exception) {
            return ApiResult.error("unable to process request", null, ex)
        }



        return try {
            if (response.isSuccessful && response.code() == 200) {
                val rec: WhatsappThreadResponse = response.body()!!
                ApiResult.success(rec)
            } else {
                ApiResult.error(response.message(), null, null)
            }
        } catch (ex: Exception) {
            ApiResult.error("unable to process request", null, ex)
        }
    }

}
