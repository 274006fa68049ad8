package com.sydera.myids.network.whatsapp.removeuser

/**
 * Body of the remove-participant call.
 */
class RemoveUserRequest {
    var accountId: String? = null
    var number: String? = null
    var conversationThreadId: String? = null
    var participant: String? = null
}
