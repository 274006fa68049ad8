package com.sydera.myids.network.cycleUsage

/**
 * Body of the billing-cycle usage call.
 */
class CycleUsageRequest {
    var deviceNumber: String? = null
    var sipPassword: String? = null
    var identityNumber: String? = null
}
