/*
 * Mutable body of the call-with-PIN request whose six string fields each start null.
 */
package com.sydera.myids.network.callWithPin

/**
 * Body of the call-with-PIN call.
 */
class CallWithPINRequest {
    var orgId: String? = null
    var userId: String? = null
    var newDeviceNumber: String? = null
    var deviceNumber: String? = null
    var userNumber: String? = null
    var accountNumber: String? = null
}
