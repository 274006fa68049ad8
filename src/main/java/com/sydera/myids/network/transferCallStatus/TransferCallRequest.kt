package com.sydera.myids.network.transferCallStatus

/**
 * Body of the transfer-status call.
 */
class TransferCallRequest {
    var amiHost: String? = null
    var toTransferNumber: String? = null
}
