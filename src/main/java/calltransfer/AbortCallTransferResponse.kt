package calltransfer

/**
 * Answer of the abort-call-transfer call.
 */
class AbortCallTransferResponse {
    var status: String? = null
    var description: String? = null
    var transferId: String? = null
}
