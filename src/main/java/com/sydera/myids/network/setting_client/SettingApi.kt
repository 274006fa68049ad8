/*
 * Suspending calls, each returning its outcome wrapped in an ApiResult, so callers run them from a
 * coroutine and check the result's status.
 */
package com.sydera.myids.network.setting_client

import callforwarding.CallForwardingData
import com.sydera.myids.network.ApiResult
import mms.UploadMmsResponse
import okhttp3.MultipartBody
import okhttp3.RequestBody
import response.ApiResponse

/**
 * Call settings kept on the server: do-not-disturb and forwarding; and picture upload.
 */
interface SettingApi {
    suspend fun setDoNotDisturb(deviceNumber: String, sipPassword: String, identity: String, dndValue: String): ApiResult<ApiResponse>

    suspend fun getSlsForwarding(deviceNumber: String, sipPassword: String, identity: String, number: String): ApiResult<CallForwardingData>

    /**
     * Multipart upload in which each text field goes as its own RequestBody part beside the file
     * part, so callers build every part before calling.
     */
    suspend fun uploadMms(
        sipPassword: RequestBody, deviceNumber: RequestBody, mmsId: RequestBody, sentBy: RequestBody,
        sentTo: RequestBody, file: MultipartBody.Part
    ): ApiResult<UploadMmsResponse>
}
