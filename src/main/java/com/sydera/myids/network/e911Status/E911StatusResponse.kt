package com.sydera.myids.network.e911Status

/**
 * Answer of the E911 status calls.
 */
class E911StatusResponse {
    var status: String? = null
    var message: String? = null
    var errorCode: String? = null
    var timestamp: String? = null
}
