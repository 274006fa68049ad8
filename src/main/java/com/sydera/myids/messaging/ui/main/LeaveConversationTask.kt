/*
 * Builds a leave-conversation request from application-wide session state and sends it through
 * LeaveConversationClient. It then passes the result, with the same identity it read, to
 * LeaveConversationResultHandler on Dispatchers.IO.
 */
package com.sydera.myids.messaging.ui.main

import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.messaging.helper.MessageHelper2
import com.sydera.myids.messaging.ui.main.ThreadDetailsActivity.RecipientAdapter
import com.sydera.myids.network.whatsapp.leaveConversation.LeaveConversationClient
import com.sydera.myids.network.whatsapp.leaveConversation.LeaveConversationRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class LeaveConversationTask(
    private val address: String,
    private val participant: String,
    private val activity: ThreadDetailsActivity,
    private val adapter: RecipientAdapter
) {
    suspend fun run() {
        val app = MyIDsApplication
        // The identity is read once and passed to the handler, so the handler's null check sees
        // the same value used for the request number.
        val identity = app.currentIdentity
        val profile = app.userSession?.profileDetails
        // A missing session or identity leaves profileId or number null. It does not stop the
        // request.
        val request = LeaveConversationRequest().also {
            it.accountId = app.settings.userId
            it.profileId = profile?.profileId
            it.number = identity?.number
            it.conversationThreadId = MessageHelper2.getInstance()?.resolveThreadId(address)
            it.participant = participant
        }
        val result = LeaveConversationClient().leaveConversation(request)
        // The client call runs in the caller's context, and only the handling moves to IO.
        withContext(Dispatchers.IO) {
            LeaveConversationResultHandler(result, identity, activity, adapter).run()
        }
    }
}
