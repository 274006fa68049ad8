/*
 * Suspending call for a hard transfer whose answer is read as a call forwarding body inside an
 * ApiResult.
 */
package com.sydera.myids.network.callTransferHardService

import callforwarding.SlsCallForwardingBody
import com.sydera.myids.network.ApiResult

/**
 * Starts a hard (blind) call transfer.
 */
interface CallTransferHardService {
    suspend fun transferCall(fromNumber: String, toNumber: String, transferTo: String): ApiResult<SlsCallForwardingBody>
}
