package com.sydera.myids.network.pushtest

/**
 * Answer of the push test call.
 */
class PushTestResponse {
    var status: String? = null
    var description: String? = null
}
