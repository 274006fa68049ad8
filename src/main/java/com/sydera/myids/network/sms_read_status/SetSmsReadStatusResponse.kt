package com.sydera.myids.network.sms_read_status

/**
 * Answer of the read-status call.
 */
class SetSmsReadStatusResponse {
    var status: String? = null
    var description: String? = null
}
