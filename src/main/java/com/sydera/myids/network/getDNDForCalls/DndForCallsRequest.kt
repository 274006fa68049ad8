package com.sydera.myids.network.getDNDForCalls

/**
 * Body of the read-do-not-disturb call.
 */
class DndForCallsRequest {
    var subscriberId: String? = null
    var token: String? = null
    var dndValue: String? = null
}
