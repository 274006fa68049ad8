package com.sydera.myids.messaging.network.model

import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.BackendTest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * A WhatsApp conversation is created for a receiver of an identity, and its opt-in sent again by
 * the server thread id, against the backend stand-in.
 */
class WhatsappThreadClientTest : BackendTest() {

    @Test
    fun createsAThreadAndResendsItsOptIn() = runBlocking {
        val client = CreateWhatsappThreadApiClient()

        val created = client.createWhatsappThread(
            CreateWhatsappThreadRequest("pw", "15550002000", "15553330000", null, 15550001111L, "1"))

        assertEquals(ApiResult.ResultStatus.SUCCESS, created.status)
        val threadId = created.data!!.threadId!!
        val chat = backend.state.chats.single()
        assertEquals("15553330000", chat.receiver)
        assertEquals("15550001111", chat.identity)

        val resent = client.reSendOptInRequest(
            CreateWhatsappThreadRequest("pw", "15550002000", null, threadId, 15550001111L))

        assertEquals("0", resent.data!!.code)
        assertEquals(threadId, resent.data!!.threadId)
        assertEquals(2, backend.state.outbox.count { it.to == "15553330000" })
    }

    @Test
    fun resendingWithoutAThreadAnswersTheThreadInUseCode() = runBlocking {
        val resent = CreateWhatsappThreadApiClient().reSendOptInRequest(
            CreateWhatsappThreadRequest("pw", "15550002000", null, "no-such-thread", 15550001111L))

        assertEquals(ApiResult.ResultStatus.SUCCESS, resent.status)
        assertEquals("29002", resent.data!!.code)
        assertTrue(backend.state.outbox.isEmpty())
    }
}
