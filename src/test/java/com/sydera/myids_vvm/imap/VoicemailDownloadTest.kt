/*
 * Robolectric tests of the first inbox sync followed by the audio download, against a GreenMail
 * IMAP server. setUp stores the box number, repository record, port and Tracker entries for the
 * login, then delivers one voicemail whose only part is AMR audio. MailboxSync must run first: it
 * stores the inbox entry without its audio. ImapInterfaceServiceForBodyDownload.handle is then
 * called directly with the intent the receiver would send, and it returns how many attachments it
 * stored.
 */
package com.sydera.myids_vvm.imap

import android.app.Application
import android.content.Intent
import com.icegreen.greenmail.user.GreenMailUser
import com.icegreen.greenmail.util.GreenMail
import com.icegreen.greenmail.util.ServerSetupTest
import com.sydera.branding.provider.VVMContentProvider
import com.sydera.myids_vvm.app.AppContextHolder
import com.sydera.myids_vvm.sms.ConnectivityHelper
import com.sydera.myids_vvm.tracking.Tracker
import com.sydera.myids_vvm.util.FileUtil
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
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File
import java.util.Properties

/**
 * The first inbox sync of a voicemail box against a GreenMail IMAP server, then the background
 * download of its audio (the step VVMReceiver starts when the first sync has finished).
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class VoicemailDownloadTest {
    /**
     * The box number is the key for the preference, the repository, the handler lookups and the
     * intent.
     */
    private val sls = "5550100"
    private val audio = ByteArray(2000) { (it % 241).toByte() }
    private lateinit var greenMail: GreenMail
    private lateinit var context: Application
    private lateinit var user: GreenMailUser

    @Before
    fun setUp() {
        greenMail = GreenMail(ServerSetupTest.IMAP.dynamicPort())
        greenMail.start()
        user = greenMail.setUser("vm@example.com", "5550100/omtp", "4321")
        context = RuntimeEnvironment.getApplication()
        AppContextHolder.init(context)
        Robolectric.setupContentProvider(VVMContentProvider::class.java, VVMContentProvider.GreetingUri.AUTHORITY)
        ConnectivityHelper.preferences().setVvmNumber(sls.toLong())
        // The record for the number must already exist once setVvmNumber has run; port is set from
        // the running server because it is dynamic.
        val record = AppContextHolder.getMessageRepository().findMessage(sls)!!
        record.setMessageBody("5550100/omtp")
        record.port = greenMail.imap.port.toLong()
        record.save()
        Tracker().record(null, null, null, null, sls, null, null, null, "5550100/omtp",
            "127.0.0.1", null, null, null, null, "4321", 1)

        val message = MimeMessage(Session.getInstance(Properties()))
        message.setFrom(InternetAddress("5550199@example.com"))
        message.subject = "Voice message"
        val amr = MimeBodyPart().apply {
            setContent(audio, "audio/amr")
            setHeader("Content-Type", "audio/amr")
            setHeader("Content-Duration", "7")
            fileName = "voice.amr"
        }
        message.setContent(MimeMultipart(amr))
        message.saveChanges()
        user.deliver(message)
    }

    @After
    fun tearDown() {
        greenMail.stop()
    }

    /**
     * The same extras VVMReceiverTest expects the receiver to send: the box number, the inbox
     * folder name, and the selection as its enum ordinal.
     */
    private fun downloadIntent(selection: ConnectivityHelper.ServiceSelection): Intent =
        Intent().putExtra("slsNumber", sls)
            .putExtra(ImapInterfaceServiceForBodyDownload.MAILBOX_NAME, ConnectivityHelper.preferences.inboxFolderName)
            .putExtra(ImapInterfaceServiceForBodyDownload.SELECTION, selection.ordinal)

    @Test
    fun syncedVoicemailGetsItsAudioDownloaded() {
        // Compared with true, so a null or false result fails.
        assertEquals(true, MailboxSync(context).sync(sls))
        val handler = MessageServerHandler(context)
        // single() fails unless the sync stored exactly one inbox UID for the box.
        val uid = handler.getInboxUidsForIdentity(sls.toLong()).single()
        // After the sync alone the entry has no attachment path, so the download below is what
        // fills it in.
        assertNull(FileUtil.getAttachmentPath(handler.getInboxById(uid, sls.toLong())!!.getAttachment()))

        val stored = ImapInterfaceServiceForBodyDownload.handle(context,
            downloadIntent(ConnectivityHelper.ServiceSelection.SERVICE_SELECTION_DOWNLOAD_ALL_ATTACHMENTS))

        // One attachment stored, and the file at the recorded path holds the delivered audio
        // unchanged.
        assertEquals(1, stored)
        val path = FileUtil.getAttachmentPath(handler.getInboxById(uid, sls.toLong())!!.getAttachment())!!
        assertArrayEquals(audio, File(path).readBytes())
        // Audio already on the device is not fetched again.
        assertEquals(0, ImapInterfaceServiceForBodyDownload.handle(context,
            downloadIntent(ConnectivityHelper.ServiceSelection.SERVICE_SELECTION_DOWNLOAD_ALL_ATTACHMENTS)))
    }

    /** The download leaves the voicemail unheard (not seen) on the server. */
    @Test
    fun downloadingTheAudioLeavesTheVoicemailUnheard() {
        MailboxSync(context).sync(sls)

        assertEquals(1, ImapInterfaceServiceForBodyDownload.handle(context,
            downloadIntent(ConnectivityHelper.ServiceSelection.SERVICE_SELECTION_DOWNLOAD_ALL_ATTACHMENTS)))
        // Flags are read from GreenMail's host manager rather than over IMAP, so reading them
        // cannot mark the message seen.
        assertFalse(greenMail.managers.imapHostManager.getInbox(user).messages[0].flags.contains(Flags.Flag.SEEN))
    }
}
