package com.sydera.myids.network.callFeedback

import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST

/**
 * The log collector: call reports and log files, identified by the x-norrizo-log-* headers.
 */
interface CallFeedbackApi {

    @POST("/log/metadata")
    suspend fun sendMetaData(
        @HeaderMap headers: Map<String, String>,
        @Body request: CallFeedbackRequest
    ): Response<ResponseBody>

    @POST("/log/upload")
    suspend fun uploadLogs(
        @HeaderMap headers: Map<String, String>,
        @Body request: RequestBody
    ): Response<ResponseBody>
}
