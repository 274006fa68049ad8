package com.sydera.myids.network.createCall

import callmodel.CreateCallResponse
import com.sydera.myids.network.ApiResult

/**
 * Places a test call for the diagnostics screen.
 */
interface CreateCallApi {
    suspend fun runDiagnosticsCreateCall(userID: String?, password: String?, fromNumber: String?, toNumber: String?, deviceNumber: String?): ApiResult<CreateCallResponse>
}
