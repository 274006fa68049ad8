package com.sydera.myids.network.callTranferSoftService

import com.sydera.myids.network.ApiResult

/**
 * Starts a soft (attended) call transfer.
 */
interface CallTransferSoftService {
    suspend fun callTransferSoftService(fromNumber: String, toNumber: String, transferTo: String): ApiResult<SoftTransferResult>
}
