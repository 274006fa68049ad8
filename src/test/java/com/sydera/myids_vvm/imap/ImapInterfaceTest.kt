/*
 * Robolectric tests of ImapInterface against a GreenMail IMAP server on a free loopback port.
 * setUp must run in order: the server and its Trash and Greetings folders first, then
 * AppContextHolder and the content provider, then the box number, repository record and Tracker
 * entries ImapInterface reads to log in, and last one voicemail delivered to the inbox. Each test
 * acts through ImapInterface and then checks the server through serverFolder, a separate GreenMail
 * client session. One test routes the client through connectionLostOnAppend to cut an upload off
 * part way.
 */
package com.sydera.myids_vvm.imap

import android.app.Application
import org.robolectric.RuntimeEnvironment
import com.android.email.mail.Flag
import com.icegreen.greenmail.util.GreenMail
import com.icegreen.greenmail.util.ServerSetupTest
import com.sydera.branding.provider.VVMContentProvider
import com.sydera.myids_vvm.app.AppContextHolder
import com.sydera.myids_vvm.sms.ConnectivityHelper
import com.sydera.myids_vvm.tracking.Tracker
import jakarta.mail.Flags
import jakarta.mail.Folder
import jakarta.mail.Session
import jakarta.mail.internet.InternetAddress
import jakarta.mail.internet.MimeBodyPart
import jakarta.mail.internet.MimeMessage
import jakarta.mail.internet.MimeMultipart
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File
import java.net.ServerSocket
import java.net.Socket
import java.util.Properties
import kotlin.concurrent.thread

/**
 * The voicemail box on a GreenMail IMAP server on loopback, reached through ImapInterface and the
 * mail library stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class ImapInterfaceTest {
    /**
     * The box number is the key for the preference, the repository lookup and every ImapInterface
     * call.
     */
    private val sls = "5550100"
    /**
     * A fixed 3000-byte body, compared byte for byte after each download.
     */
    private val audio = ByteArray(3000) { (it % 251).toByte() }
    private lateinit var greenMail: GreenMail
    private lateinit var context: Application

    @Before
    fun setUp() {
        // dynamicPort picks a free port, which is why the record's port is set from the running
        // server below.
        greenMail = GreenMail(ServerSetupTest.IMAP.dynamicPort())
        greenMail.start()
        val user = greenMail.setUser("vm@example.com", "5550100/omtp", "4321")
        val manager = greenMail.managers.imapHostManager
        // Both folders are created on the server because the tests move messages to Trash and
        // upload to Greetings.
        manager.createMailbox(user, "Trash")
        manager.createMailbox(user, "Greetings")

        context = RuntimeEnvironment.getApplication()
        AppContextHolder.init(context)
        Robolectric.setupContentProvider(VVMContentProvider::class.java, VVMContentProvider.GreetingUri.AUTHORITY)
        // The box as a registration and a STATUS message leave it: the number, the user, the
        // server and the pin.
        ConnectivityHelper.preferences().setVvmNumber(sls.toLong())
        // The record for the number must already exist once setVvmNumber has run; the !! fails
        // setUp otherwise.
        val record = AppContextHolder.getMessageRepository().findMessage(sls)!!
        record.setMessageBody("5550100/omtp")
        record.port = greenMail.imap.port.toLong()
        record.save()
        Tracker().record(null, null, null, null, sls, null, null, null, "5550100/omtp",
            "127.0.0.1", null, null, null, null, "4321", 1)

        user.deliver(voicemail())
    }

    @After
    fun tearDown() {
        greenMail.stop()
    }

    /**
     * A two-part message, a text part and an AMR part with a Content-Duration header, plus an
     * Importance header; fetchAttachment maps these into the keys asserted in the first test.
     */
    private fun voicemail(): MimeMessage {
        val message = MimeMessage(Session.getInstance(Properties()))
        message.setFrom(InternetAddress("5550199@example.com"))
        message.subject = "Voice message"
        message.setHeader("Importance", "high")
        val text = MimeBodyPart().apply { setText("Call me back", "utf-8") }
        val amr = MimeBodyPart().apply {
            setContent(audio, "audio/amr")
            setHeader("Content-Type", "audio/amr")
            setHeader("Content-Duration", "12")
            fileName = "voice.amr"
        }
        message.setContent(MimeMultipart(text, amr))
        message.saveChanges()
        return message
    }

    /**
     * Logs in with GreenMail's own client and opens the folder read-only, so checking flags or
     * counts does not change them.
     */
    private fun serverFolder(name: String): Folder {
        val store = greenMail.imap.createStore()
        store.connect("5550100/omtp", "4321")
        return store.getFolder(name).apply { open(Folder.READ_ONLY) }
    }

    @Test
    fun fetchesTheInboxAndTheAudioOfAVoicemail() {
        val imap = ImapInterface(context)

        val messages = imap.fetchMessagesPeek("INBOX", sls)!!
        assertEquals(1, messages.size)
        val file = File(context.cacheDir, "vm.amr")
        // fetchAttachment writes the audio to the given path and returns a map of the message's
        // fields.
        val data = imap.fetchAttachment(messages[0].getUid(), "INBOX", file.path, sls)

        assertEquals(file.path, data["voiceMailPath"])
        assertEquals("12", data["voiceMailDuration"])
        assertEquals("high", data["VOICEMAILURGENCY"])
        assertEquals("Call me back", data["textcontent"])
        assertArrayEquals(audio, file.readBytes())
    }

    @Test
    fun markingAVoicemailHeardSetsItsFlagsOnTheServer() {
        val imap = ImapInterface(context)
        val message = imap.fetchMessagesPeek("INBOX", sls)!![0]

        // Setting UNHEARD to true is expected to leave both the standard SEEN flag and the custom
        // $Unheard keyword on the server copy.
        assertTrue(imap.updateFlag("INBOX", message.getUid(), message.getMessageId(), Flag.UNHEARD, true, sls))
        // The session is ended before the server is read from the other connection.
        imap.disconnect(sls)

        val flags = serverFolder("INBOX").messages[0].flags
        assertTrue(flags.contains(Flags.Flag.SEEN))
        assertTrue(flags.contains("\$Unheard"))
    }

    @Test
    fun deletingMovesToTrashAndPermanentDeleteEmptiesIt() {
        val imap = ImapInterface(context)
        val message = imap.fetchMessagesPeek("INBOX", sls)!![0]

        assertTrue(imap.updateFlag("INBOX", message.getUid(), message.getMessageId(), Flag.DELETED, true, sls))
        // The inbox copy stays, flagged DELETED, while a copy with the same message id shows up in
        // Trash.
        assertTrue(serverFolder("INBOX").messages[0].flags.contains(Flags.Flag.DELETED))
        val trashed = imap.fetchMessagesPeek("Trash", sls)!!
        assertEquals(1, trashed.size)
        assertEquals(message.getMessageId(), trashed[0].getMessageId())

        assertTrue(imap.permanentDelete("Trash", trashed[0].getUid(), sls))
        assertEquals(0, serverFolder("Trash").messageCount)
        // A message no longer there is refused.
        assertFalse(imap.permanentDelete("Trash", trashed[0].getUid(), sls))
    }

    /** Hands the client's connections on to GreenMail, and drops them when the client sends an APPEND. */
    private fun connectionLostOnAppend(): ServerSocket {
        // Port 0 binds any free port; closing the listener makes accept throw, which runCatching
        // turns into null and so ends the loop.
        val listener = ServerSocket(0)
        thread(isDaemon = true) {
            while (true) {
                val client = runCatching { listener.accept() }.getOrNull() ?: break
                val server = Socket("127.0.0.1", greenMail.imap.port)
                // Server replies are copied back to the client unchanged on their own thread.
                thread(isDaemon = true) { runCatching { server.getInputStream().copyTo(client.getOutputStream()) } }
                thread(isDaemon = true) {
                    runCatching {
                        val buffer = ByteArray(8192)
                        var read = client.getInputStream().read(buffer)
                        // Client bytes are forwarded chunk by chunk until a read contains
                        // "APPEND". That chunk is never sent, and both sockets are closed, so the
                        // command never reaches the server.
                        while (read > 0 && !String(buffer, 0, read).contains("APPEND")) {
                            server.getOutputStream().write(buffer, 0, read)
                            read = client.getInputStream().read(buffer)
                        }
                    }
                    client.close()
                    server.close()
                }
            }
        }
        return listener
    }

    @Test
    fun aGreetingUploadCutOffKeepsTheGreetingBefore() {
        val recording = File(context.cacheDir, "greeting.amr").apply { writeBytes(audio) }
        val first = ImapInterface(context)
        assertTrue(first.uploadGreeting("Greetings", recording, "normal-greeting", sls))
        first.disconnect(sls)

        val proxy = connectionLostOnAppend()
        // Points the box's stored port at the proxy, so the next ImapInterface connects through
        // it.
        AppContextHolder.getMessageRepository().findMessage(sls)!!.apply { port = proxy.localPort.toLong() }.save()
        assertFalse(ImapInterface(context).uploadGreeting("Greetings", recording, "normal-greeting", sls))
        proxy.close()

        // Exactly one message is left: the greeting from the first upload survives the failed
        // second one.
        assertEquals(1, serverFolder("Greetings").messageCount)
    }

    @Test
    fun uploadsAGreetingAndDeletesIt() {
        val imap = ImapInterface(context)
        val recording = File(context.cacheDir, "greeting.amr").apply { writeBytes(audio) }

        assertTrue(imap.uploadGreeting("Greetings", recording, "normal-greeting", sls))
        val greetings = imap.fetchMessagesPeek("Greetings", sls)!!
        assertEquals(1, greetings.size)
        assertTrue(imap.isGreetingOn(greetings[0]))
        assertEquals("normal-greeting", imap.getGreetingType(greetings[0], sls))
        val file = File(context.cacheDir, "fetched.amr")
        assertEquals(file.path, imap.fetchAttachment(greetings[0].getUid(), "Greetings", file.path, sls)["voiceMailPath"])
        assertArrayEquals(audio, file.readBytes())

        // A voice signature replaces the normal greeting.
        assertTrue(imap.uploadGreeting("Greetings", recording, "voice-signature", sls))
        val afterSignature = imap.fetchMessagesPeek("Greetings", sls)!!
        assertEquals(1, afterSignature.size)
        assertEquals("voice-signature", imap.getGreetingType(afterSignature[0], sls))

        assertTrue(imap.deleteVoiceSignatures(sls))
        assertEquals(0, serverFolder("Greetings").messageCount)
    }
}
