package com.sydera.myids_vvm.ui

import android.app.Application
import android.content.ContentValues
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Typeface
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.icegreen.greenmail.store.MailFolder
import com.icegreen.greenmail.util.GreenMail
import com.icegreen.greenmail.util.ServerSetupTest
import com.sydera.branding.provider.GreetingRecord
import com.sydera.moviusgood.R
import com.sydera.myids.PhoneScreen
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.home.main.HomeActivity
import com.sydera.myids.localdb.helper.DatabaseHelper
import com.sydera.myids.model.Identity
import com.sydera.myids_vvm.app.AppContextHolder
import com.sydera.myids_vvm.imap.ImapInterfaceService
import com.sydera.myids_vvm.imap.ImapInterfaceServiceForBodyDownload
import com.sydera.myids_vvm.imap.MailboxSync
import com.sydera.myids_vvm.sms.ConnectivityHelper
import com.sydera.myids_vvm.tracking.Tracker
import com.sydera.myids_vvm.ui.view.InboxListItem
import com.sydera.myids_vvm.util.PlayerUtil
import jakarta.mail.Flags
import jakarta.mail.Session
import jakarta.mail.internet.InternetAddress
import jakarta.mail.internet.MimeBodyPart
import jakarta.mail.internet.MimeMessage
import jakarta.mail.internet.MimeMultipart
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowPopupMenu
import java.time.Duration
import java.util.Properties

/** The home screen's voicemail tab lists the box's voicemails; a tap opens one's details. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = MyIDsApplication::class)
class VoicemailTabTest {

    /** The helper keeps one instance per process; this test's lines stay in its own data dir. */
    @Before
    @After
    fun newDatabase() {
        DatabaseHelper::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    /** On a phone's screen the row's drop-down, which opens its menu, shows. */
    @Test
    @Config(qualifiers = PhoneScreen.SIZE)
    fun theVoicemailTabListsTheBoxAndOpensTheDetails() {
        val line = ContentValues()
        line.put("name", "Work")
        line.put("active", 1)
        MyIDsApplication.settings.selectedIdentityId =
            MyIDsApplication.context.contentResolver.insert(Identity().uri, line)!!.lastPathSegment!!.toLong()
        ConnectivityHelper.preferences().setVvmNumber(15550100000L)
        // A voicemail as the inbox sync stores it.
        val voicemail = GreetingRecord()
        voicemail.setUid(7)
        voicemail.setSender("5550199@example.com")
        voicemail.setIdentity(15550100000L)
        voicemail.setCreateTime(System.currentTimeMillis())
        voicemail.setType(ConnectivityHelper.MessageFolder.INBOX.ordinal)
        voicemail.save()

        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.findViewById<ViewPager>(R.id.view_pager).currentItem = 3
        // The window lays the page out on the next frames.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

        val list = home.findViewById<RecyclerView>(R.id.message_list)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("5550199@example.com", row.findViewById<TextView>(R.id.vm_sendername).text.toString())
        PhoneScreen.assertShown(row.findViewById(R.id.dropDownImageView))
        row.performClick()
        val details = shadowOf(home).nextStartedActivity
        assertEquals(DetailsActivity::class.java.name, details.component!!.className)
        assertEquals("5550199@example.com", details.getStringExtra("contactName"))
    }

    /**
     * A row's drop-down plays the voicemail, heard on the server, and deletes it;
     * the deleted voicemail leaves the tab, and a refresh does not bring it back.
     */
    @Test
    fun theRowsMenuMarksTheVoicemailHeardAndDeletesIt() = onTheBoxTab { list, inbox, trash, pick ->
        pick(R.id.menu_play)
        assertTrue(flagged(inbox, Flags.Flag.SEEN))

        pick(R.id.menu_delete)
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Moved to the trash, then flagged deleted in the inbox.
        assertTrue(flagged(inbox, Flags.Flag.DELETED))
        assertEquals(1, trash.messageCount)
        val end = System.currentTimeMillis() + 10_000
        while (list.adapter!!.itemCount > 0 && System.currentTimeMillis() < end) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle() }
        assertEquals(0, list.adapter!!.itemCount)
        // The tab's pull to refresh syncs the box through the service.
        val app = shadowOf(MyIDsApplication.context as Application)
        app.clearStartedServices()
        AppContextHolder.getMessageRepository().refreshInbox(MyIDsApplication.context, true)
        ImapInterfaceService.handle(MyIDsApplication.context, app.nextStartedService)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, list.adapter!!.itemCount)
    }

    /** Deleting the voicemail that the row's menu plays stops its playback. */
    @Test
    fun theRowsMenuStopsTheVoicemailItDeletes() = onTheBoxTab { _, _, _, pick ->
        // Only one voicemail plays at a time; the flag is shared by every row and test.
        InboxListItem.isPlaying = false
        pick(R.id.menu_play)
        assertTrue(PlayerUtil.getMediaPlayer()!!.isPlaying)
        pick(R.id.menu_delete)
        assertFalse(PlayerUtil.getMediaPlayer()!!.isPlaying)
        InboxListItem.isPlaying = false
    }

    /**
     * The drop-down's Details marks the voicemail heard on the server too;
     * the new voicemail's name shows bold, the heard one's plain, also after a new start.
     */
    @Test
    fun theRowsDetailsMarkTheVoicemailHeard() = onTheBoxTab { list, inbox, _, pick ->
        assertEquals(Typeface.DEFAULT_BOLD, name(list).typeface)
        pick(R.id.menu_details)
        assertTrue(flagged(inbox, Flags.Flag.SEEN))
        assertEquals(Typeface.DEFAULT, name(list).typeface)
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.findViewById<ViewPager>(R.id.view_pager).currentItem = 3
        assertEquals(Typeface.DEFAULT, name(home.findViewById(R.id.message_list)).typeface)
    }

    /** The list's first row, laid out. */
    private fun firstRow(list: RecyclerView): View {
        shadowOf(Looper.getMainLooper()).idle()
        list.measure(0, 0)
        list.layout(0, 0, 1000, 1000)
        return list.findViewHolderForAdapterPosition(0)!!.itemView
    }

    private fun name(list: RecyclerView): TextView = firstRow(list).findViewById(R.id.vm_sendername)

    /** Until the message's flag is set on the server, at most 10 s (the menu's IMAP work runs on its own thread). */
    private fun flagged(inbox: MailFolder, flag: Flags.Flag): Boolean {
        val end = System.currentTimeMillis() + 10_000
        while (!inbox.messages[0].flags.contains(flag) && System.currentTimeMillis() < end) Thread.sleep(50)
        return inbox.messages[0].flags.contains(flag)
    }

    /**
     * A line whose box on GreenMail holds one voicemail, as the STATUS text, first sync and
     * download left it; the test gets the home screen's voicemail list, the box's inbox and trash
     * and a way to pick an item of the first row's drop-down.
     */
    private fun onTheBoxTab(test: (RecyclerView, MailFolder, MailFolder, (Int) -> Unit) -> Unit) {
        val box = "15550100000"
        val greenMail = GreenMail(ServerSetupTest.IMAP.dynamicPort())
        greenMail.start()
        try {
            val user = greenMail.setUser("vm@example.com", "$box/omtp", "4321")
            val trash = greenMail.managers.imapHostManager.createMailbox(user, "Trash")
            user.deliver(MimeMessage(Session.getInstance(Properties())).apply {
                setFrom(InternetAddress("5550199@example.com"))
                setContent(MimeMultipart(MimeBodyPart().apply { setContent(ByteArray(2000), "audio/amr"); setHeader("Content-Type", "audio/amr") }))
                saveChanges()
            })
            // The line deletes voicemail on mobile data; its box as the STATUS text and first sync left it.
            val line = ContentValues()
            line.put("active", 1)
            line.put("vm_sync_when_mobile", 1)
            MyIDsApplication.settings.selectedIdentityId =
                MyIDsApplication.context.contentResolver.insert(Identity().uri, line)!!.lastPathSegment!!.toLong()
            ConnectivityHelper.preferences().setVvmNumber(box.toLong())
            val record = AppContextHolder.getMessageRepository().findMessage(box)!!
            record.setMessageBody("$box/omtp")
            record.port = greenMail.imap.port.toLong()
            record.save()
            Tracker().record(null, null, null, null, box, null, null, null, "$box/omtp", "127.0.0.1", null, null, null, null, "4321", 1)
            MailboxSync(MyIDsApplication.context).sync(box)
            ImapInterfaceServiceForBodyDownload.handle(MyIDsApplication.context, Intent().putExtra("slsNumber", box)
                .putExtra(ImapInterfaceServiceForBodyDownload.SELECTION, ConnectivityHelper.ServiceSelection.SERVICE_SELECTION_DOWNLOAD_ALL_ATTACHMENTS.ordinal))
            ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(7000, 0) }

            val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
            home.findViewById<ViewPager>(R.id.view_pager).currentItem = 3
            val list = home.findViewById<RecyclerView>(R.id.message_list)
            val pick = { item: Int ->
                firstRow(list).findViewById<View>(R.id.dropDownImageView).performClick()
                val menu = ShadowPopupMenu.getLatestPopupMenu()
                shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.findItem(item))
            }
            test(list, greenMail.managers.imapHostManager.getInbox(user), trash, pick)
        } finally {
            greenMail.stop()
        }
    }
}
