package com.sydera.myids.network.e911LastCalled

/**
 * When the identity last called emergency services, as epoch seconds.
 */
class E911LastCalledResponse {
    var status: String? = null
    var startTime: String? = null
    var endTime: String? = null
}
