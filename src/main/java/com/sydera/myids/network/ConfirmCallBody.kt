package com.sydera.myids.network

/**
 * Answer of the confirm-call and transfer-status calls.
 */
class ConfirmCallBody {
    var status: String? = null
    var description: String? = null
    var transferId: String? = null
    var transferStatus: String? = null
    var channel: String? = null
}
