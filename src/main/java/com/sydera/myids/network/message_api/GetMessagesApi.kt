package com.sydera.myids.network.message_api

import com.sydera.myids.network.ApiResult
import model.MessageResponse

/**
 * Reads one page of the messages of a thread.
 */
interface GetMessagesApi {
    suspend fun getMessages(getMessagesRequest: GetMessagesRequest): ApiResult<MessageResponse>
}
