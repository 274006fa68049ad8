package com.sydera.myids.network.e911Status

/**
 * Body of the E911 status calls: read, report and last-called.
 */
class E911StatusRequest(
    var userId: String? = null,
    var password: String? = null,
    var number: String? = null,
    var status: String? = null,
    var phone: String? = null
)
