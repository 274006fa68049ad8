package com.sydera.myids.network.callWithPin

/**
 * Answer of the call-with-PIN call.
 */
class CallWithPINResponse {
    var status: String? = null
    var description: String? = null
}
