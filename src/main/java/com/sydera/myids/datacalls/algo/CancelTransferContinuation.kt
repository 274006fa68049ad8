/*
 * Handles the result of an abort call-transfer request: on success it passes the result to the
 * CallTransferManager and then logs, and on error it only logs.
 */
package com.sydera.myids.datacalls.algo

import com.sydera.myids.network.ApiResult
import calltransfer.AbortCallTransferResponse
import kotlinx.coroutines.CoroutineScope
import logging2.Logger2

internal class CancelTransferContinuation(
    private val result: ApiResult<AbortCallTransferResponse>?,
    private val manager: CallTransferManager,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // A null result gives a null status, so it falls to the empty else branch, as does any
        // status besides these two, and nothing happens.
        when (result?.status) {
            ApiResult.ResultStatus.SUCCESS -> {
                manager.onAbortCallTransferStatus(result)

                Logger2.log("CallTransferManager", "SuccessAbortCallTransferStatus")
            }
            ApiResult.ResultStatus.ERROR -> {
                Logger2.log("CallTransferManager", "Fail AbortCallTransferStatus")
            }
            else -> {
            }
        }
    }
}
