/*
 * Uploads and downloads MMS attachments, choosing a thread-aware endpoint or a plain one for each
 * call. Both methods ask MessageHelper2 whether the thread type is supported, and a null helper
 * instance or a false answer selects the plain endpoint. Each call builds a fresh service from
 * ApiServiceFactory. Only a successful 200 reply becomes a success result, and any other reply or
 * thrown exception becomes an error ApiResult.
 */
package com.sydera.myids.network.image

import com.sydera.myids.messaging.helper.MessageHelper2
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.ApiServiceFactory
import mms.DownloadImageRequest
import mms.DownloadImageResponse
import mms.UploadMmsResponse
import okhttp3.RequestBody

class UploadDownloadClient {

    /**
     * The thread-aware upload sends serverThreadId and message_channel_type but not sent_to, while
     * the plain upload sends sent_to and neither of the other two; fileBody supplies the multipart
     * file parts.
     */
    suspend fun uploadMMS(
        sip_password: RequestBody,
        device_number: RequestBody,
        mms_id: RequestBody,
        sent_by: RequestBody,
        sent_to: RequestBody,
        fileBody: Map<String, RequestBody>,
        threadType: Int,
        message_channel_type: RequestBody,
        serverThreadId: RequestBody) : ApiResult<UploadMmsResponse> {

        return try {
            val response = when {
                // Thread-aware endpoint when the helper supports this thread type
                MessageHelper2.getInstance()?.isThreadTypeSupported(threadType) == true ->
                    ApiServiceFactory.create().uploadMmsWithThread(sip_password, device_number, mms_id, sent_by, serverThreadId, message_channel_type, fileBody)
                else ->
                    ApiServiceFactory.create().uploadMms(sip_password, device_number, mms_id, sent_by, sent_to, fileBody)
            }

            // Both checks must pass, so for example a 201 reply is returned as an error.
            if(response.isSuccessful && response.code() == 200) {
                ApiResult.success(response.body()!!)
            } else {
                // Upload errors pass the raw response along, unlike download errors.
                ApiResult.error(response.message(), response, null)
            }
        } catch (e: Exception) {
            // When the exception has no message, its toString text is used, so the error text is
            // never null.
            ApiResult.error(e.message ?: e.toString(), null, e)
        }
    }

    /**
     * Every request field used, except serverThreadId, is non-null asserted, so a missing one
     * throws NullPointerException, which the catch turns into an error result; the thread-aware
     * call uses sentTo and serverThreadId, while the plain call uses messageChannelType instead.
     */
    suspend fun downloadMMS(downloadImageRequest: DownloadImageRequest, threadType: Int): ApiResult<DownloadImageResponse> {
        return try {
            val response = when {
                // Thread-aware endpoint when the helper supports this thread type
                MessageHelper2.getInstance()?.isThreadTypeSupported(threadType) == true ->
                    ApiServiceFactory.create().getMmsDownloadWithThread(downloadImageRequest.sipPassword!!, downloadImageRequest.deviceNumber!!,
                        downloadImageRequest.mmsId!!, downloadImageRequest.sentBy!!, downloadImageRequest.sentTo!!, downloadImageRequest.serverThreadId)
                else ->
                    ApiServiceFactory.create().getMmsDownload(downloadImageRequest.sipPassword!!, downloadImageRequest.deviceNumber!!,
                        downloadImageRequest.mmsId!!, downloadImageRequest.sentBy!!, downloadImageRequest.messageChannelType!!)
            }

            if(response.isSuccessful && response.code() == 200) {
                ApiResult.success(response.body()!!)
            } else {
                // Only the HTTP status message is kept, and neither the response nor an exception
                // is attached.
                ApiResult.error(response.message(), null, null)
            }
        } catch (e: Exception) {
            ApiResult.error(e.message ?: e.toString(), null, e)
        }
    }
}
