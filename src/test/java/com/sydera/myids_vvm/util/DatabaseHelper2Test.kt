/*
 * Runs DatabaseHelper2.notifyGreetingChange against a local greeting row and a GreenMail IMAP box
 * on loopback. setUp creates the user's empty Greetings folder and registers VVMContentProvider.
 * It also points the box's message record and the Tracker at GreenMail's port, login and password.
 * The tests read the result both on the server and through
 * MessageServerHandler.updateActiveStatus, whose count is 1 after an upload and 0 after an active
 * greeting is notified.
 */
package com.sydera.myids_vvm.util

import android.app.Application
import com.icegreen.greenmail.util.GreenMail
import com.icegreen.greenmail.util.ServerSetupTest
import com.sydera.branding.provider.GreetingRecord
import com.sydera.branding.provider.VVMContentProvider
import com.sydera.myids_vvm.app.AppContextHolder
import com.sydera.myids_vvm.sms.ConnectivityHelper
import com.sydera.myids_vvm.tracking.Tracker
import jakarta.mail.Folder
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File

/** Activating a recorded greeting sends it to the voicemail box (GreenMail on loopback). */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class DatabaseHelper2Test {
    private lateinit var greenMail: GreenMail
    private lateinit var context: Application

    @Before
    fun setUp() {
        greenMail = GreenMail(ServerSetupTest.IMAP.dynamicPort())
        greenMail.start()
        val user = greenMail.setUser("vm@example.com", "5550100/omtp", "4321")
        greenMail.managers.imapHostManager.createMailbox(user, "Greetings")

        context = RuntimeEnvironment.getApplication()
        AppContextHolder.init(context)
        // Registers VVMContentProvider under the greeting authority before any GreetingRecord is
        // saved.
        Robolectric.setupContentProvider(VVMContentProvider::class.java, VVMContentProvider.GreetingUri.AUTHORITY)
        ConnectivityHelper.preferences().setVvmNumber(5550100)
        // The !! requires a message record for the number just set; its body and port are then
        // pointed at the GreenMail login and port.
        val record = AppContextHolder.getMessageRepository().findMessage("5550100")!!
        record.setMessageBody("5550100/omtp")
        record.port = greenMail.imap.port.toLong()
        record.save()
        Tracker().record(null, null, null, null, "5550100", null, null, 0, "5550100/omtp",
            "127.0.0.1", null, null, null, null, "4321", 1)
    }

    @After
    fun tearDown() {
        greenMail.stop()
    }

    @Test
    fun activatingAGreetingUploadsItAsTheNormalGreeting() {
        // Byte values cycle every 97 positions (index 100 holds 3), so a truncated or reordered
        // upload fails the comparison.
        val audio = ByteArray(2000) { (it % 97).toByte() }
        val recording = File(context.filesDir, "greeting.amr").apply { writeBytes(audio) }
        GreetingRecord().apply {
            setUid(2)
            setType(2)
            setIdentity(5550100)
            setAttachment(recording.path)
            save()
        }

        DatabaseHelper2(context).notifyGreetingChange(2, 5550100L, "Greeting 1")

        val store = greenMail.imap.createStore()
        store.connect("5550100/omtp", "4321")
        val folder = store.getFolder("Greetings")
        // The loop ends once a message arrives or after 20 s; single() below then fails on none or
        // on more than one.
        val deadline = System.currentTimeMillis() + 20000
        while (folder.messageCount == 0 && System.currentTimeMillis() < deadline) Thread.sleep(100)
        // Read-only, so reading the message does not change its flags.
        folder.open(Folder.READ_ONLY)
        val greeting = folder.messages.single()
        assertEquals("normal-greeting", greeting.getHeader("X-CNS-Greeting-Type")[0])
        // The backslash escapes Kotlin's string template, so this checks for the keyword flag
        // $CNS-Greeting-On.
        assertEquals(true, greeting.flags.contains("\$CNS-Greeting-On"))
        val part = (greeting.content as jakarta.mail.Multipart).getBodyPart(0)
        assertArrayEquals(audio, part.inputStream.readBytes())
        assertEquals(1, MessageServerHandler(context).updateActiveStatus("2", false, 1, 5550100L))
    }

    @Test
    fun notifyingTheActiveGreetingTurnsItOff() {
        // Already marked active, and given no attachment.
        GreetingRecord().apply { setUid(2); setType(2); setIdentity(5550100); setActive(true) }.save()

        DatabaseHelper2(context).notifyGreetingChange(2, 5550100L, "Greeting 1")

        assertEquals(0, MessageServerHandler(context).updateActiveStatus("2", false, 1, 5550100L))
    }
}
