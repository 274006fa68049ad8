package com.sydera.myids.network.getBroadcastCall

/**
 * Broadcast-call extensions of an identity.
 */
class BroadcastCallResponse {
    var code: String? = null
    var status: String? = null
    var description: String? = null
    var extension: String? = null
}
