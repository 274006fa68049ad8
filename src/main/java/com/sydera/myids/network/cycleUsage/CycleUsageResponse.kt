package com.sydera.myids.network.cycleUsage

/**
 * Answer of the billing-cycle usage call: what the stored call records add up to.
 */
class CycleUsageResponse {
    var status: String? = null
    var callCount: Int = 0
    var totalSeconds: Long = 0L
}
