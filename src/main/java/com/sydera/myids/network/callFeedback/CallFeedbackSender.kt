package com.sydera.myids.network.callFeedback

import com.sydera.myids.network.ApiResult
import okhttp3.RequestBody
import okhttp3.ResponseBody

/**
 * Sends call reports and log files to the log collector.
 */
interface CallFeedbackSender {
    suspend fun sendMetaADK(requestModel: CallFeedbackRequest, sls_number: String): ApiResult<ResponseBody>

    suspend fun uploadLogsADK(requestModel: RequestBody, logTypeApp: Boolean, sls_number: String): ApiResult<ResponseBody>
}
