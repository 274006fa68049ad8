/*
 * Tests of CreateWhatsappThreadApiClient against the backend that BackendTest supplies, whose
 * recorded state lists chats and outgoing messages. The first test creates a conversation and
 * resends its opt-in, the second resends for a thread id the backend does not know, and the third
 * points ApiServiceFactory.baseUrl at a local JDK HttpServer that records each request's path and
 * body to check where sip_password travels.
 */
package com.sydera.myids.messaging.network.model

import com.sun.net.httpserver.HttpServer
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.ApiServiceFactory
import com.sydera.myids.network.BackendTest
import kotlinx.coroutines.runBlocking
import java.net.InetAddress
import java.net.InetSocketAddress
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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

        // The request's first field is the sip password, the third the receiver and the fifth the
        // identity as a Long; the backend records that identity back as a decimal string.
        val created = client.createWhatsappThread(
            CreateWhatsappThreadRequest("pw", "15550002000", "15553330000", null, 15550001111L, "1"))

        assertEquals(ApiResult.ResultStatus.SUCCESS, created.status)
        val threadId = created.data!!.threadId!!
        val chat = backend.state.chats.single()
        assertEquals("15553330000", chat.receiver)
        assertEquals("15550001111", chat.identity)

        // The resend passes the thread id from the create reply and no receiver; the outbox then
        // holds two messages to the receiver, one from each request.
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
        // An unknown thread id still gives a SUCCESS result, with the outcome carried in
        // data.code, and nothing reaches the outbox.
        assertEquals("29002", resent.data!!.code)
        assertTrue(backend.state.outbox.isEmpty())
    }

    @Test
    fun theSipPasswordGoesInTheBodyNotTheUrl() = runBlocking {
        val seen = mutableListOf<String>()
        // Port 0 lets the OS pick a free loopback port, read back from server.address for the base
        // URL.
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/") { e ->
            seen.add(e.requestURI.toString() + " " + String(e.requestBody.readBytes()))
            // A 200 reply with an empty JSON object and an exact Content-Length gives each call a
            // complete response.
            val reply = "{}".toByteArray()
            e.responseHeaders.add("Content-Type", "application/json")
            e.sendResponseHeaders(200, reply.size.toLong())
            e.responseBody.use { it.write(reply) }
        }
        server.start()
        try {
            // baseUrl changes before the client is created, and seen.size of 2 confirms both calls
            // reached this server.
            ApiServiceFactory.baseUrl = "http://127.0.0.1:" + server.address.port + "/"
            val client = CreateWhatsappThreadApiClient()
            client.createWhatsappThread(CreateWhatsappThreadRequest("pw", "15550002000", "15553330000", null, 15550001111L, "1"))
            client.reSendOptInRequest(CreateWhatsappThreadRequest("pw", "15550002000", null, "wa-1", 15550001111L))
        } finally {
            // In finally, so the server stops at once even if a call throws.
            server.stop(0)
        }

        assertEquals(2, seen.size)
        for (request in seen) {
            assertFalse(request, request.substringBefore(' ').contains("sip_password"))
            assertTrue(request, request.substringAfter(' ').contains("sip_password=pw"))
        }
    }
}
