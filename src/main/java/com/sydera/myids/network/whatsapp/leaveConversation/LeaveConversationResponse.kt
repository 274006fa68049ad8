package com.sydera.myids.network.whatsapp.leaveConversation

/**
 * Answer of the leave-conversation call.
 */
class LeaveConversationResponse {
    var status: String? = null
    var description: String? = null
    var participants: List<String>? = null
}
