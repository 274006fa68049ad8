package com.sydera.myids.network.getDNDForCalls

/**
 * Do-not-disturb state stored on the server.
 */
class DndForCallsResponse {
    var status: String? = null
    var description: String? = null
    var dndValue: String? = null
}
