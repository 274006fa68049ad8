/*
 * Suspend contract for confirming a call's status from three plain strings, without using
 * ConfirmCallStatusRequest.
 */
package com.sydera.myids.network.confirmCallStatus

import com.sydera.myids.network.ConfirmCallBody
import com.sydera.myids.network.ApiResult

/**
 * Confirms the transfer of a call.
 */
interface ConfirmCallStatusApi {
    suspend fun confirmCallStatusService(fromNumber: String, amiHost: String, channel: String): ApiResult<ConfirmCallBody>
}
