package com.sydera.myids.network.whatsapp.removeuser

/**
 * Answer of the remove-participant call.
 */
class RemoveUserResponse {
    var status: String? = null
    var description: String? = null
    var participants: List<String>? = null
}
