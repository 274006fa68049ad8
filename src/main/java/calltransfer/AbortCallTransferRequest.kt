package calltransfer

/**
 * Body of the abort-call-transfer call.
 */
class AbortCallTransferRequest(
    var transferer: String? = null,
    var amiServer: String? = null,
    var callAction: String? = null,
    var channel: String? = null
)
