package com.sydera.myids.network.pushtest

/**
 * Body of the push test call.
 */
class PushTestRequest {
    var deviceId: String? = null
    var token: String? = null
    var message: String? = null
}
