/*
 * Runs the app end to end under Robolectric against a GreenMail IMAP server on loopback. setUp
 * gives one mailbox user an AMR voicemail in its inbox and a typed greeting in a Greetings folder,
 * and marks the box number as an activated line. Each test hands a VVM text to
 * SmsBroadcastReceiver, then polls through runApp until the downloaded files show up. The
 * assertions compare the files' bytes with what was put on the server. tearDown stops the server,
 * so each test gets a fresh one on a new port.
 */
package com.sydera.myids_vvm.sms

import android.app.Service
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import com.icegreen.greenmail.util.GreenMail
import com.icegreen.greenmail.util.ServerSetupTest
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.networkframework.service.receivers.SmsBroadcastReceiver
import com.sydera.myids.networkframework.service.receivers.SmsBroadcastReceiverTest
import com.sydera.myids_vvm.app.AppContextHolder
import com.sydera.myids_vvm.tracking.Tracker
import com.sydera.myids_vvm.util.FileUtil
import com.sydera.myids_vvm.util.GreetingRepository
import com.sydera.myids_vvm.util.MessageServerHandler
import jakarta.mail.Flags
import jakarta.mail.Session
import jakarta.mail.internet.InternetAddress
import jakarta.mail.internet.MimeBodyPart
import jakarta.mail.internet.MimeMessage
import jakarta.mail.internet.MimeMultipart
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.io.File
import java.util.Date
import java.util.Properties

/**
 * A STATUS SMS for the registered voicemail box, with the box on GreenMail at the IMAP port the SMS
 * names: the app syncs the box's inbox, then (Login_Done) its greetings, its inbox again and the
 * audio of its voicemails. Services the app starts are run as the platform runs them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = MyIDsApplication::class)
class VoicemailSmsTest {
    private val box = "15550100000"
    /**
     * Byte values repeat every 241 positions (index 300 holds 59), a different pattern from
     * greetingAudio's, so a voicemail file swapped with the greeting file fails the byte
     * comparison.
     */
    private val audio = ByteArray(2000) { (it % 241).toByte() }
    private val greetingAudio = ByteArray(1500) { (it % 113).toByte() }
    private lateinit var greenMail: GreenMail

    private fun message(subject: String, data: ByteArray) = MimeMessage(Session.getInstance(Properties())).apply {
        setFrom(InternetAddress("5550199@example.com"))
        this.subject = subject
        // A single audio/amr part in a multipart body; saveChanges updates the message headers
        // before it is delivered or appended.
        setContent(MimeMultipart(MimeBodyPart().apply { setContent(data, "audio/amr"); setHeader("Content-Type", "audio/amr") }))
        saveChanges()
    }

    @Before
    fun setUp() {
        greenMail = GreenMail(ServerSetupTest.IMAP.dynamicPort())
        greenMail.start()
        // The login and password match the u= and pw= values the STATUS text sends, so the app
        // signs in as this user.
        val user = greenMail.setUser("vm@example.com", "$box/omtp", "4321")
        user.deliver(message("Voice message", audio))
        val greeting = message("Greeting", greetingAudio)
        greeting.setHeader("X-CNS-Greeting-Type", "normal-greeting")
        // Appended straight into a Greetings folder with no flags; the test later expects its
        // subject as the greetingName.
        greenMail.managers.imapHostManager.createMailbox(user, "Greetings").appendMessage(greeting, Flags(), Date())
        // As the voicemail registration leaves it; no PIN is awaited.
        ConnectivityHelper.preferences().setVvmNumber(box.toLong())
        ConnectivityHelper.preferences().setVvmStatus("ACTIVATED")
        MyIDsApplication.settings.setPinRequested(false)
    }

    @After
    fun tearDown() {
        greenMail.stop()
    }

    /** Idles the main looper and runs the services the app starts until [done] holds (30 s at most). */
    private fun runApp(done: () -> Boolean) {
        val app = shadowOf(MyIDsApplication.instance)
        val end = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            // Robolectric removes each intent it hands out, so one queued service is started per
            // pass and later ones wait for the next pass.
            app.nextStartedService?.let {
                @Suppress("UNCHECKED_CAST")
                val service = Class.forName(it.component!!.className) as Class<Service>
                // Created and given one start command with startId 1; the service is never
                // destroyed.
                Robolectric.buildService(service, it).create().startCommand(0, 1)
            }
            // Gives work on other threads time between passes; if the loop times out, audioPath
            // stays null and the !! below throws.
            Thread.sleep(50)
        }
    }

    /** Items 3, 4, 6 and 7. */
    @Test
    fun statusSmsBringsTheBoxsVoicemailAudioAndGreetings() {
        val port = greenMail.imap.port
        // ipt carries GreenMail's dynamic port, so the app's IMAP work reaches the server started
        // in setUp.
        SmsBroadcastReceiver().onReceive(MyIDsApplication.context, SmsBroadcastReceiverTest.sms("+15550100",
            "//VVM:STATUS:st=R;rc=0;srv=127.0.0.1;ipt=$port;u=$box/omtp;pw=4321;lang=eng"))

        val inbox = MessageServerHandler(MyIDsApplication.context)
        // Recomputed on every poll: the first inbox UID stored for the box, then that row's
        // attachment path, which stays null until the audio is downloaded.
        val audioPath = { inbox.getInboxUidsForIdentity(box.toLong()).firstOrNull()
            ?.let { FileUtil.getAttachmentPath(inbox.getInboxById(it, box.toLong())?.getAttachment()) } }
        val customGreeting = { GreetingRepository(MyIDsApplication.context).findCustomGreeting(box.toLong()) }
        runApp { audioPath() != null && customGreeting() != null }

        // Exactly one row: the inbox is synced twice, and the second sync must not add the
        // voicemail again.
        assertEquals(1, inbox.getInboxUidsForIdentity(box.toLong()).size)
        assertArrayEquals(audio, File(audioPath()!!).readBytes())
        val greeting = customGreeting()!!
        assertEquals("Greeting", greeting.greetingName)
        assertArrayEquals(greetingAudio, File(greeting.attachment).readBytes())
    }

    /** A voicemail's SYNC text brings the voicemail with its audio. */
    @Test
    fun syncSmsBringsTheNewVoicemailWithItsAudio() {
        // The box as its STATUS text left it, on a connection with internet access.
        val record = AppContextHolder.getMessageRepository().findMessage(box)!!
        record.setMessageBody("$box/omtp")
        record.port = greenMail.imap.port.toLong()
        record.save()
        // Records the box number, login, loopback host and password in the Tracker, leaving every
        // other field null.
        Tracker().record(null, null, null, null, box, null, null, null, "$box/omtp", "127.0.0.1", null, null, null, null, "4321", 1)
        val network = MyIDsApplication.context.getSystemService(ConnectivityManager::class.java)
        // A fresh capabilities object with only NET_CAPABILITY_INTERNET added replaces the active
        // network's.
        shadowOf(network).setNetworkCapabilities(network.activeNetwork, ShadowNetworkCapabilities.newInstance()
            .also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })

        SmsBroadcastReceiver().onReceive(MyIDsApplication.context, SmsBroadcastReceiverTest.sms("+15550100",
            "//VVM:SYNC:ev=NM;id=$box;c=1;t=v;s=5550199;l=7"))

        val inbox = MessageServerHandler(MyIDsApplication.context)
        val audioPath = { inbox.getInboxUidsForIdentity(box.toLong()).firstOrNull()
            ?.let { FileUtil.getAttachmentPath(inbox.getInboxById(it, box.toLong())?.getAttachment()) } }
        runApp { audioPath() != null }
        assertArrayEquals(audio, File(audioPath()!!).readBytes())
    }
}
