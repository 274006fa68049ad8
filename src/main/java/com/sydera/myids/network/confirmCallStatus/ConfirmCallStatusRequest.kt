package com.sydera.myids.network.confirmCallStatus

/**
 * Body of the confirm-call-status call.
 */
class ConfirmCallStatusRequest {
    var type: String? = null
    var fromNumber: String? = null
    var amiHost: String? = null
    var channel: String? = null
}
