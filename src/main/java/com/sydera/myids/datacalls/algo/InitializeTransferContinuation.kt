/*
 * Handles the result of a soft-transfer initialization request: the CallTransferManager receives a
 * successful result through onInitializeResult, and an error is only logged.
 */
package com.sydera.myids.datacalls.algo

import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.callTranferSoftService.SoftTransferResult
import kotlinx.coroutines.CoroutineScope
import logging2.Logger2

internal class InitializeTransferContinuation(
    private val result: ApiResult<SoftTransferResult>?,
    private val manager: CallTransferManager,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // A null result or any other status matches the empty else branch and is ignored.
        when (result?.status) {
            ApiResult.ResultStatus.SUCCESS -> {
                manager.onInitializeResult(result)

                Logger2.log("CallTransferManager", "Success")
            }
            ApiResult.ResultStatus.ERROR -> {
                Logger2.log("CallTransferManager", "Fail")
            }
            else -> {
            }
        }
    }
}
