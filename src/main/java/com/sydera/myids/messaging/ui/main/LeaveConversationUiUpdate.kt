/*
 * Forwards the response data from a leave-conversation result, which may be null, to the recipient
 * adapter's handleLeaveResult.
 */
package com.sydera.myids.messaging.ui.main

import com.sydera.myids.messaging.ui.main.ThreadDetailsActivity.RecipientAdapter
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.whatsapp.leaveConversation.LeaveConversationResponse

internal class LeaveConversationUiUpdate(
    private val adapter: RecipientAdapter,
    private val result: ApiResult<LeaveConversationResponse>
) {
    suspend fun run() {
        adapter.handleLeaveResult(result.data)
    }
}
