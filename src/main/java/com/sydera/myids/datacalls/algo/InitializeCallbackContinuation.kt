/*
 * Handles the result of a call-forwarding callback setup: on success it hands the result to the
 * CallTransferManager and logs, and on error it only logs.
 */
package com.sydera.myids.datacalls.algo

import com.sydera.myids.network.ApiResult
import kotlinx.coroutines.CoroutineScope
import logging2.Logger2
import callforwarding.SlsCallForwardingBody

internal class InitializeCallbackContinuation(
    private val result: ApiResult<SlsCallForwardingBody>?,
    private val manager: CallTransferManager,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        when (result?.status) {
            ApiResult.ResultStatus.SUCCESS -> {
                manager.onInitializeCallbackResult(result)

                Logger2.log("CallTransferManager", "Success")
            }
            ApiResult.ResultStatus.ERROR -> {
                // These messages match the ones in InitializeTransferContinuation, under the same
                // tag, so the log does not tell the two flows apart.
                Logger2.log("CallTransferManager", "Fail")
            }
            else -> {
            }
        }
    }
}
