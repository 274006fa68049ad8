package com.sydera.myids.network.bridgeCallClient

import bridgecall.BridgeCallRequest
import bridgecall.BridgeCallResponse
import com.sydera.myids.network.ApiResult

/**
 * Has the server bridge a caller and a callee.
 */
interface BridgeCallApi {
    suspend fun bridgeCall(bridgeCallRequest: BridgeCallRequest): ApiResult<BridgeCallResponse>
}
