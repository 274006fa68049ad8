package com.sydera.myids.network.callTranferSoftService

/**
 * Body of the soft and hard transfer calls; transferType "0" is soft, "1" hard.
 */
class CallTransferRequest {
    var fromNumber: String? = null
    var toNumber: String? = null
    var transferTo: String? = null
    var transferType: String? = null
}
