/*
 * Two suspending WhatsApp thread calls, create and resend opt-in, sharing one request type and an
 * ApiResult reply.
 */
package com.sydera.myids.messaging.network.model

import com.sydera.myids.network.ApiResult
import response.WhatsappThreadResponse

interface ThreadRequestApi {

    suspend fun createWhatsappThread(request: CreateWhatsappThreadRequest): ApiResult<WhatsappThreadResponse>

    suspend fun reSendOptInRequest(request: CreateWhatsappThreadRequest): ApiResult<WhatsappThreadResponse>
}
