/*
 * Robolectric tests that hand OMTP SMS text to SmsHandlerImpl, with the box on a GreenMail IMAP
 * server holding one message. A STATUS text is expected to store the host, PIN and user in Tracker
 * and the message repository, and then start an inbox sync on its own thread, which the first test
 * waits for. The other tests cover a STATUS text with a trailing separator and line break, and a
 * truncated one that must be refused. setUp puts the preferences in the state a registration
 * leaves before the handler is built.
 */
package com.sydera.myids_vvm.sms

import android.app.Application
import com.icegreen.greenmail.util.GreenMail
import com.icegreen.greenmail.util.ServerSetup
import com.sydera.branding.provider.VVMContentProvider
import com.sydera.myids_vvm.app.AppContextHolder
import com.sydera.myids_vvm.tracking.Tracker
import com.sydera.myids_vvm.util.MessageServerHandler
import jakarta.mail.Session
import jakarta.mail.internet.InternetAddress
import jakarta.mail.internet.MimeMessage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.text.SimpleDateFormat
import java.util.Properties

/** OMTP SMS handed to SmsHandlerImpl, with the voicemail box on GreenMail (IMAP, port 143). */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class SmsHandlerImplTest {
    private lateinit var greenMail: GreenMail
    private lateinit var context: Application
    private lateinit var handler: SmsHandlerImpl

    @Before
    fun setUp() {
        // The port is fixed at 143 on loopback because the STATUS text names that host and port,
        // and the sync connects to what the text says.
        greenMail = GreenMail(ServerSetup(143, "127.0.0.1", ServerSetup.PROTOCOL_IMAP))
        greenMail.start()
        val user = greenMail.setUser("vm@example.com", "5550100/omtp", "4321")
        user.deliver(MimeMessage(Session.getInstance(Properties())).apply {
            setFrom(InternetAddress("5550199@example.com"))
            subject = "Voice message"
            setText("voicemail")
            saveChanges()
        })

        context = RuntimeEnvironment.getApplication()
        AppContextHolder.init(context)
        Robolectric.setupContentProvider(VVMContentProvider::class.java, VVMContentProvider.GreetingUri.AUTHORITY)
        // As the voicemail registration leaves it.
        ConnectivityHelper.preferences().setVvmNumber(5550100)
        ConnectivityHelper.preferences().setVvmStatus("ACTIVATED")
        // The parser is built with this date format for the texts it reads.
        handler = SmsHandlerImpl(OmtpMessageParser(SimpleDateFormat("dd/MM/yyyy HH:mm Z")))
    }

    @After
    fun tearDown() {
        greenMail.stop()
    }

    @Test
    fun statusSmsProvisionsTheBoxAndSyncsItsInbox() {
        // From this text, srv is expected in SERVER_INFO, pw as PIN and u as the repository's
        // message body, as the assertions below check.
        handler.processMessageBody("//VVM:STATUS:st=R;rc=0;srv=127.0.0.1;ipt=143;u=5550100/omtp;pw=4321;lang=eng;g_len=180")

        val tracker = Tracker()
        assertEquals("127.0.0.1", tracker.getString(Tracker.SERVER_INFO))
        assertEquals("4321", tracker.getString(Tracker.PIN))
        assertEquals("5550100/omtp", AppContextHolder.getMessageRepository().findMessage("5550100")!!.getMessageBody())

        // The inbox sync runs on a thread of its own.
        val server = MessageServerHandler(context)
        // Polls every 100 ms for up to 20 s, until the synced inbox holds the one delivered
        // message.
        val deadline = System.currentTimeMillis() + 20000
        while (server.getInboxUidsForIdentity(5550100L).isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(100)
        }
        assertEquals(1, server.getInboxUidsForIdentity(5550100L).size)
        // After provisioning and sync the Tracker state is still "ACTIVATED".
        assertEquals("ACTIVATED", tracker.getState())
    }

    /** A STATUS text whose last entry ends in the separator and a line break is read whole. */
    @Test
    fun statusSmsEndingInASeparatorAndALineBreakIsRead() {
        // The text ends in ";" and "\n"; the StatusMessage's id is the u value, read whole.
        val status = OmtpMessageParser(SimpleDateFormat("dd/MM/yyyy HH:mm Z"))
            .parse("//VVM:STATUS:st=R;rc=0;srv=127.0.0.1;ipt=143;u=5550100/omtp;pw=4321;lang=eng;\n") as StatusMessage

        assertEquals("5550100/omtp", status.getMessageId())
    }

    @Test
    fun malformedStatusSmsIsRefused() {
        ConnectivityHelper.preferences().setVvmStatus("STATUS_SMS_SENT")

        // The text stops right after the rc key with no value; afterwards the Tracker state reads
        // "PROVISIONED", the last broadcast sent has action "PARSING_ERR", and no message body is
        // stored.
        handler.processMessageBody("//VVM:STATUS:st=R;rc")

        assertEquals("PROVISIONED", Tracker().getState())
        assertEquals("PARSING_ERR", shadowOf(context).broadcastIntents.last().action)
        assertEquals(null, AppContextHolder.getMessageRepository().findMessage("5550100")!!.getMessageBody())
    }
}
