package com.sydera.myids.network.sms_read_status

/**
 * Body of the read-status call.
 */
class SetSmsReadStatusRequest {
    var orgId: String? = null
    var number: String? = null
    var name: String? = null
    var phone: String? = null
    var body: String? = null
}
