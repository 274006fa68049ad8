package com.sydera.myids.network.sms_read_status

import com.sydera.myids.network.ApiResult

/**
 * Tells the server a thread's message has been read.
 */
interface SetSmsReadStatusApi {
    suspend fun setSMSStatusAPI(threadId: Long): ApiResult<SetSmsReadStatusResponse>
}
