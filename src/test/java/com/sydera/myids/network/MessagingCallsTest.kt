/*
 * Puts messages directly into backend state, then reads them back as threads and as one thread's
 * messages. An empty thread is not an ERROR result; it is an error code inside the returned data.
 */
package com.sydera.myids.network

import backend.Message
import com.sydera.myids.network.message_api.GetMessagesClient
import com.sydera.myids.network.message_api.GetMessagesRequest
import com.sydera.myids.network.message_api.threads_api.GetThreadsClient
import com.sydera.myids.network.message_api.threads_api.GetThreadsRequest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class MessagingCallsTest : BackendTest() {

    @Test
    fun receivedMessagesComeBackAsThreadsAndMessages() = runBlocking {
        // Both messages are between the same two numbers, with timestamps 1000 and 2000, so they
        // form one thread.
        backend.state.messages.add(Message("m1", "15550002000", "15553330000", true, "hello", 1000L))
        backend.state.messages.add(Message("m2", "15550002000", "15553330000", true, "again", 2000L))

        val threads = GetThreadsClient().getThreads(GetThreadsRequest().apply { number = "15550002000" })
        // The thread's snippet is the body of the later message (2000), so it is "again".
        assertEquals("again", threads.data!!.threads.single().snippet)

        val messages = GetMessagesClient().getMessages(GetMessagesRequest().apply { number = "15550002000"; query = "15553330000" })
        // Messages come back oldest first: "hello" (1000), then "again" (2000).
        assertEquals(listOf("hello", "again"), messages.data!!.messages.map { it.body })
    }

    @Test
    fun anEmptyThreadAnswersWithTheNoMessagesCode() = runBlocking {
        // Nothing is seeded, so this thread has no messages. The result still carries data, and
        // its error object holds code 25029.
        val messages = GetMessagesClient().getMessages(GetMessagesRequest().apply { number = "15550002000"; query = "15553330000" })

        assertEquals(25029, messages.data!!.error.errorCode)
    }
}
