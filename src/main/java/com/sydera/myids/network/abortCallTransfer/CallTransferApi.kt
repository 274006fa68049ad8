/*
 * Suspending call that aborts a transfer and returns its outcome, success or error, as an
 * ApiResult.
 */
package com.sydera.myids.network.abortCallTransfer

import calltransfer.AbortCallTransferResponse
import com.sydera.myids.network.ApiResult

/**
 * Aborts a call transfer in progress.
 */
interface CallTransferApi {
    suspend fun abortCallTransfer(transferer: String?, amiServer: String?, callAction: String?, channel: String): ApiResult<AbortCallTransferResponse>
}
