package com.sydera.myids.network.whatsapp.removeuser

import com.sydera.myids.network.ApiResult

/**
 * Removes a participant from a WhatsApp conversation.
 */
interface RemoveUserApi {
    suspend fun removeParticipants(requestModel: RemoveUserRequest): ApiResult<RemoveUserResponse>
}
