/*
 * Suspending call, run from a coroutine, whose outcome comes back wrapped in an ApiResult.
 */
package com.sydera.myids.network.whatsapp.leaveConversation

import com.sydera.myids.network.ApiResult

/**
 * Leaves a WhatsApp conversation.
 */
interface LeaveConversationApi {
    suspend fun leaveConversation(requestModel: LeaveConversationRequest): ApiResult<LeaveConversationResponse>
}
