package com.sydera.myids.network.getBroadcastCall

/**
 * Body of the read-broadcast-call call.
 */
class BroadcastCallRequest(
    var identityNumber: String? = null,
    var sipPassword: String? = null,
    var deviceNumber: String? = null,
    var fieldset: String? = null
)
