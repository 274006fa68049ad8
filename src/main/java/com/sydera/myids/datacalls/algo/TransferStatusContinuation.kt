/*
 * Handles the transfer-call-status result that SoftTransferResponseContinuation passes in on the
 * main dispatcher: on success it goes to the CallTransferManager and is logged, and on error it is
 * only logged.
 */
package com.sydera.myids.datacalls.algo

import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.ConfirmCallBody
import kotlinx.coroutines.CoroutineScope
import logging2.Logger2

internal class TransferStatusContinuation(
    private val result: ApiResult<ConfirmCallBody>?,
    private val manager: CallTransferManager,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // A null result, as happens when there was no transfer id, matches neither branch and does
        // nothing.
        when (result?.status) {
            ApiResult.ResultStatus.SUCCESS -> {
                manager.onTransferStatusResult(result)

                Logger2.log("CallTransferManager", "SuccessTransferCallStatusService")
            }
            ApiResult.ResultStatus.ERROR -> {
                Logger2.log("CallTransferManager", "Fail TransferCallStatusService")
            }
            else -> {
            }
        }
    }
}
