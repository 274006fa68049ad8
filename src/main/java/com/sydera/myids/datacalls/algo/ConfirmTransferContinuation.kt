/*
 * Handles the result of a confirm call-transfer request: a successful result goes to the
 * CallTransferManager before the success line is logged, and an error is only logged.
 */
package com.sydera.myids.datacalls.algo

import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.ConfirmCallBody
import kotlinx.coroutines.CoroutineScope
import logging2.Logger2

internal class ConfirmTransferContinuation(
    private val result: ApiResult<ConfirmCallBody>?,
    private val manager: CallTransferManager,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // When result is null or its status is neither SUCCESS nor ERROR, the empty else branch
        // drops it without a log line.
        when (result?.status) {
            ApiResult.ResultStatus.SUCCESS -> {
                manager.onConfirmCallTransferStatus(result)

                Logger2.log("CallTransferManager", "SuccessConfirmCallTransferStatus")
            }
            ApiResult.ResultStatus.ERROR -> {
                Logger2.log("CallTransferManager", "Fail ConfirmCallTransferStatus")
            }
            else -> {
            }
        }
    }
}
