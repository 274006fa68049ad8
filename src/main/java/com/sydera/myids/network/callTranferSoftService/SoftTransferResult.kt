package com.sydera.myids.network.callTranferSoftService

/**
 * Answer of the soft transfer call.
 */
class SoftTransferResult {
    var status: String? = null
    var description: String? = null
    var transferId: String? = null
    var amiHost: String? = null
    var channel: String? = null
}
