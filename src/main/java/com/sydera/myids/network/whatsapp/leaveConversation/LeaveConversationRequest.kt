/*
 * Mutable body of five nullable strings, each null until assigned, with no checks on any value.
 */
package com.sydera.myids.network.whatsapp.leaveConversation

/**
 * Body of the leave-conversation call.
 */
class LeaveConversationRequest {
    var accountId: String? = null
    var profileId: String? = null
    var number: String? = null
    var conversationThreadId: String? = null
    var participant: String? = null
}
