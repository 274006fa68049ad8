package com.sydera.myids.network.transferCallStatus

import com.sydera.myids.network.ConfirmCallBody
import com.sydera.myids.network.ApiResult

/**
 * Reads the state of a call transfer.
 */
interface TransferCallStatusApi {
    suspend fun transferCallStatus(amiHost: String, toTransferNumber: String): ApiResult<ConfirmCallBody>
}
