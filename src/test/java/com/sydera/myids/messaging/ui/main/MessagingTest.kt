/*
 * End-to-end Robolectric tests of a line's messaging: incoming SIP messages, the thread list and
 * conversation screens, replies, inline replies from notifications, read state, picture upload and
 * download, WhatsApp conversations and sync. setUp clears the database helper, installs a
 * WorkManager that runs work synchronously, starts an AdkBackend whose url becomes
 * ApiServiceFactory.baseUrl, empties Buddy.sent, registers a test line with a SIP password and
 * fills the settings and the session's organisation; stopBackend ends the backend after each test.
 * The private helpers drive the flows: receive injects a SIP MESSAGE and waits for its row,
 * conversation and bubbles open a thread's screen and lay out its list, and backOnline toggles
 * connectivity to force a sync. Assertions read the backend's recorded state, Buddy.sent, stored
 * rows and views.
 */
package com.sydera.myids.messaging.ui.main

import android.app.Activity
import android.app.NotificationManager
import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.SynchronousExecutor
import backend.Account
import backend.AdkBackend
import backend.Chat
import backend.Media
import backend.Message
import com.sydera.moviusgood.R
import com.sydera.myids.PhoneScreen
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.corevoip.sip.SipCallManager
import com.sydera.myids.coreapplication.network.ConnectivityReceiver
import com.sydera.myids.datacalls.CallsTestLine
import com.sydera.myids.datacalls.ui.CallsDetailActivity
import com.sydera.myids.home.main.HomeActivity
import com.sydera.myids.localdb.helper.DatabaseHelper
import com.sydera.myids.messaging.helper.MessageHelper2
import com.sydera.myids.messaging.helper.MessageTypeHelper
import com.sydera.myids.messaging.model.MessageStore
import com.sydera.myids.messaging.model.ThreadDataStore
import com.sydera.myids.messaging.picturemessage.ImagePreviewActivity
import com.sydera.myids.messaging.proclet.MessageLogger
import com.sydera.myids.messaging.provider.MessagesContentProvider
import com.sydera.myids.messaging.receiver.NotificationClickReceiver
import com.sydera.myids.messaging.sync.SyncManager
import com.sydera.myids.messaging.ui.whatsapp.AddContactInWhatsAppGroupActivity
import com.sydera.myids.model.Identity
import com.sydera.myids.network.ApiServiceFactory
import com.sydera.myids.setting.PictureMessageActivity
import com.sydera.myids.setting.SettingItem
import com.sydera.myids.setting.SettingNavigator
import com.sydera.myids.setting.SettingTemplate
import com.sydera.myids.setting.main.SettingsMainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.pjsip.pjsua2.Buddy
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import sender.AlphaNumericSender
import java.io.File
import java.time.Duration

/** Messages of a line from the home screen: threads, conversation, sending, read state, pictures, sync. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = MyIDsApplication::class)
class MessagingTest {

    /**
     * Started anew in each setUp and stopped in stopBackend, so no test sees another's recorded
     * chats, messages, media or outbox.
     */
    private lateinit var backend: AdkBackend
    /**
     * Far-party numbers with the plus, in the form expected back from getSenderNumber and in
     * notification titles.
     */
    private val ann = "+15551110001"
    private val bob = "+15551110002"

    @Before
    fun setUp() {
        // Cleared first so this test's database is created in its own data directory.
        DatabaseHelper::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        // Work (picture upload and download, identity refresh) runs on this test's WorkManager.
        WorkManagerImpl.setDelegate(null)
        // WorkManager.initialize throws if an instance is already set, so setDelegate(null) first
        // drops one left by an earlier test; SynchronousExecutor runs each enqueued job on the
        // calling thread.
        WorkManager.initialize(MyIDsApplication.context, Configuration.Builder()
            .setDefaultProcessName(MyIDsApplication.context.packageName).setExecutor(SynchronousExecutor()).build())
        backend = AdkBackend(0).start()
        ApiServiceFactory.baseUrl = backend.url()
        // Reset so no thread from an earlier test still counts as the active one.
        MessageHelper2.setActiveThreadId(0)
        // Buddy.sent collects outgoing SIP messages; emptied so each test counts only its own.
        Buddy.sent.clear()
        val line = CallsTestLine.register()
        val secret = ContentValues()
        secret.put("sip_password", "secret")
        // The test line gets its SIP password through the identities provider, selecting the row
        // by the id register returned.
        MyIDsApplication.context.contentResolver.update(Identity().uri, secret, "_id=?", arrayOf(line.toString()))
        MyIDsApplication.settings.userId = "org1"
        MyIDsApplication.settings.deviceNumber = "15550001111"
        // The organisation onboarding signed in to.
        MyIDsApplication.userSession!!.userProfile!!.setOrganizationId("org1")
    }

    @After
    fun stopBackend() {
        backend.stop()
    }

    /**
     * Polls up to 100 times: each round advances the main looper's clock by 100 ms and runs what
     * is due, checks done, then sleeps 50 ms so background threads can progress. That allows at
     * most 10 s of looper time and about 5 s of wall time; returns false if done never held.
     */
    private fun await(done: () -> Boolean): Boolean {
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (done()) return true
            Thread.sleep(50)
        }
        return false
    }

    /** The far party's SIP MESSAGE to the line (with the server's headers, "Name: value"); returns once it is stored. */
    private fun receive(from: String, body: String, type: String = "text/plain", vararg headers: String): MessageStore {
        // The message arrives on the SIP account from sip:<from>@... addressed to the test line,
        // with any extra headers passed through as given.
        SipCallManager.sipAccount!!.receiveMessage("sip:$from@sip.example.net", "sip:${CallsTestLine.LINE}@sip.example.net", body, type, *headers)
        val stored = MessageStore()
        // Waits for a row with this exact body, so callers use bodies that are unique within a
        // test.
        assertTrue(await { stored.load("msg_body=?", arrayOf(body), null) })
        // Closed here, yet callers still read its thread id, sender and id after this returns.
        stored.close()
        return stored
    }

    /**
     * Starts ThreadDetailsActivity with the thread id and type extras, type 0 by default, and
     * idles the main looper so its fragment has loaded the thread.
     */
    private fun conversation(threadId: Long, threadType: Int = 0): ThreadDetailsActivity {
        val intent = Intent(MyIDsApplication.context, ThreadDetailsActivity::class.java)
            .putExtra("keyintentthreadid", threadId).putExtra("keyintentthreadtype", threadType)
        val activity = Robolectric.buildActivity(ThreadDetailsActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    private fun laidOut(list: RecyclerView): RecyclerView {
        // measure(0, 0) and a 1000 by 2000 layout give the list a size, so the adapter binds view
        // holders that findViewHolderForAdapterPosition can return.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)
        return list
    }

    /**
     * The conversation's list lives in the fragment under thread_conversation, not in the
     * activity's own layout.
     */
    private fun bubbles(thread: ThreadDetailsActivity): RecyclerView =
        laidOut(thread.supportFragmentManager.findFragmentById(R.id.thread_conversation)!!.requireView().findViewById(R.id.thread_details_view))

    /** The network goes and comes back, which re-syncs the messages; returns once the sync is done. */
    private fun backOnline() {
        val cm = MyIDsApplication.context.getSystemService(ConnectivityManager::class.java)
        val online = cm.activeNetworkInfo
        // Going offline first makes the second broadcast a return to the network; restoring the
        // saved NetworkInfo brings back the same connection, and the await lasts until SyncManager
        // stops syncing.
        shadowOf(cm).setActiveNetworkInfo(null)
        ConnectivityReceiver().onReceive(MyIDsApplication.context, Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        shadowOf(cm).setActiveNetworkInfo(online)
        ConnectivityReceiver().onReceive(MyIDsApplication.context, Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        assertTrue(await { SyncManager.getInstance()!!.isSyncing.not() })
    }

    @Test
    fun messagesFromTwoNumbersAreFiledUnderTheirSenders() {
        val fromAnn = receive(ann, "hello from ann")
        val fromBob = receive(bob, "hello from bob")

        // Two senders give two different threads, each keeping its sender's full number.
        assertTrue(fromAnn.getThreadId() != fromBob.getThreadId())
        assertEquals(ann, fromAnn.getSenderNumber())
        assertEquals(bob, fromBob.getSenderNumber())
        val notifications = shadowOf(MyIDsApplication.context.getSystemService(NotificationManager::class.java))
        // Notifications post asynchronously, so the test waits for both; each title, under the
        // android.title extra, is the sender's number.
        assertTrue(await { notifications.allNotifications.size == 2 })
        val titles = notifications.allNotifications.map { it.extras.getCharSequence("android.title").toString() }.toSet()
        assertEquals(setOf(ann, bob), titles)
    }

    @Test
    fun alphanumericSendersWithTheSameDigitsAreFiledUnderTheirOwnNames() {
        // Both names end in the same digits, 24, yet must land in separate threads, so
        // alphanumeric senders are not reduced to their digits.
        val fromBank = receive("Bank24", "your code is 1234")
        val fromShop = receive("Shop24", "your order shipped")

        assertTrue(fromBank.getThreadId() != fromShop.getThreadId())
        assertEquals("Shop24", fromShop.getSenderNumber())
    }

    @Test
    @Config(qualifiers = PhoneScreen.SIZE)
    fun messagesTabListsTheThreadAndOpensItsConversation() {
        receive(ann, "hello from ann")
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // Page 2 is the messages tab.
        home.findViewById<ViewPager>(R.id.view_pager).currentItem = 2
        shadowOf(Looper.getMainLooper()).idle()
        val threads = laidOut(home.findViewById(R.id.message_list))
        assertEquals(1, threads.adapter!!.itemCount)
        val row = threads.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals(ann, row.findViewById<TextView>(R.id.sender_name).text.toString())
        assertEquals("hello from ann", row.findViewById<TextView>(R.id.message_content).text.toString())

        row.performClick()
        // The row's click starts ThreadDetailsActivity through the application; the captured
        // intent is replayed to build that screen.
        val opened = shadowOf(MyIDsApplication.instance).nextStartedActivity
        val thread = Robolectric.buildActivity(ThreadDetailsActivity::class.java, opened).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val conversation = thread.supportFragmentManager.findFragmentById(R.id.thread_conversation)!!
        // As the phone's window lays it out: the bubble shows above the text box, whose attach and send show.
        val bubbles = conversation.requireView().findViewById<RecyclerView>(R.id.thread_details_view)
        PhoneScreen.assertShown(bubbles)
        assertEquals(1, bubbles.adapter!!.itemCount)
        val bubble = bubbles.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("hello from ann", bubble.findViewById<TextView>(R.id.message_content).text.toString())
        listOf(R.id.attachFileImageview, R.id.send_message_icon).forEach { PhoneScreen.assertShown(thread.findViewById(it)) }
    }

    @Test
    fun replyTypedInTheConversationGoesOutAsASipMessage() {
        val threadId = receive(ann, "hello from ann").getThreadId()
        val activity = conversation(threadId)
        activity.findViewById<EditText>(R.id.cnm_message_input).setText("hi ann")
        // Typing into the input and clicking send is the user's reply path.
        activity.findViewById<android.view.View>(R.id.send_message_icon).performClick()

        // Exactly one SIP MESSAGE went out, addressed to the thread's party and carrying the typed
        // text.
        val sent = Buddy.sent.single()
        assertTrue(sent.toUri.startsWith("sip:$ann@"))
        assertEquals("hi ann", sent.content)
        val reply = MessageStore()
        // The stored reply must reach sync_status 1, which the test polls for.
        assertTrue(await { reply.load("msg_body=? AND sync_status=1", arrayOf("hi ann"), null) })
        reply.close()
    }

    @Test
    fun aNotificationsInlineReplyGoesToItsOwnThread() {
        val notifications = shadowOf(MyIDsApplication.context.getSystemService(NotificationManager::class.java))
        receive(ann, "hello from ann")
        assertTrue(await { notifications.allNotifications.size == 1 })
        receive(bob, "hello from bob")
        assertTrue(await { notifications.allNotifications.size == 2 })

        // Picks ann's notification by title; its single action carries the RemoteInput for the
        // inline reply.
        val action = notifications.allNotifications.single { it.extras.getCharSequence("android.title") == ann }.actions.single()
        // savedIntent is the intent inside the action's PendingIntent; addResultsToIntent attaches
        // the typed text under the NotificationReply key, as the system does on a reply.
        val reply = Intent(shadowOf(action.actionIntent).savedIntent)
        android.app.RemoteInput.addResultsToIntent(action.remoteInputs, reply, Bundle().apply { putCharSequence("NotificationReply", "hi ann") })
        // The receiver is called directly with that intent, and the one SIP message goes to ann,
        // not to bob's thread.
        NotificationClickReceiver().onReceive(MyIDsApplication.context, reply)

        assertTrue(Buddy.sent.single().toUri.startsWith("sip:$ann@"))
    }

    @Test
    fun openingAThreadMarksItReadOnTheServer() {
        // The server holds the same message under id m1; opening the thread locally must set its
        // read flag on the server.
        val message = Message("m1", CallsTestLine.LINE, ann, true, "hello from ann", System.currentTimeMillis())
        backend.state.messages.add(message)
        val threadId = receive(ann, "hello from ann").getThreadId()

        conversation(threadId)

        assertTrue(await { message.read })
    }

    @Test
    fun picturesAreSentAndThoseThatArriveAreDownloaded() {
        val threadId = receive(ann, "hello from ann").getThreadId()
        val activity = conversation(threadId)
        val picture = File(MyIDsApplication.context.cacheDir, "pick.jpg")
        // A 4 by 4 JPEG written to the cache directory serves as the picked picture.
        picture.outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        activity.findViewById<android.view.View>(R.id.attachFileImageview).performClick()
        val pick = shadowOf(activity).nextStartedActivityForResult
        // The attach click starts a picker for a result, and receiveResult answers it with the
        // file's URI as if the user had chosen it.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))

        // Uploaded, then its mms id goes to the thread's party as a SIP MESSAGE under its type.
        assertTrue(await { Buddy.sent.isNotEmpty() })
        val sent = Buddy.sent.single()
        assertEquals("image/jpeg", sent.contentType)
        // The SIP message's content is the upload's media id, which must be among the backend's
        // stored media.
        assertNotNull(backend.state.media[sent.content])
        // Then it is marked sent (synced), and its bubble shows no failure.
        assertTrue(await { bubbles(activity).findViewHolderForAdapterPosition(1)?.itemView
            ?.findViewById<View>(R.id.message_sent_failed)?.visibility == View.GONE })

        // Pictures download on any network once the main settings' picture row says so; the same
        // picture comes back.
        SettingNavigator.startSettings(MyIDsApplication.context, SettingTemplate.MainSettings, R.string.settings)
        val main = Robolectric.buildActivity(SettingsMainActivity::class.java, shadowOf(MyIDsApplication.instance).nextStartedActivity).setup().get()
        main.findControlView(SettingItem.PictureMessaging)!!.performClick()
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(PictureMessageActivity::class.java.name, opened.component!!.className)
        val settings = Robolectric.buildActivity(PictureMessageActivity::class.java, opened).setup().get()
        // wifipluscellular allows downloads on any network; without it the arriving picture would
        // not download.
        settings.findViewById<android.view.View>(R.id.wifipluscellular).performClick()
        // Bob sends back the same media id as a picture, so the download fetches the bytes just
        // uploaded.
        val arrived = receive(bob, sent.content, "image/jpeg")
        val row = MessageStore()
        // Done once the row has a local path and the file exists on disk.
        assertTrue(await { row.load(arrived.getId()) && row.getLocalPath() != null && File(row.getLocalPath()!!).exists() })
        row.close()
        // A tap on the arrived picture shows it full size.
        val received = conversation(arrived.getThreadId())
        // Position 0, since bob's thread holds only this picture.
        bubbles(received).findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.mmsImageView).performClick()
        val preview = shadowOf(received).nextStartedActivity
        assertEquals(ImagePreviewActivity::class.java.name, preview.component!!.className)
        assertNotNull(Robolectric.buildActivity(ImagePreviewActivity::class.java, preview).setup().get().findViewById<ImageView>(R.id.iv_photo).drawable)
    }

    @Test
    fun aTapOnAPictureNotYetDownloadedDownloadsIt() {
        val jpeg = java.io.ByteArrayOutputStream().also { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        // The media is placed on the backend under mms-1 so a download can find it.
        backend.state.media["mms-1"] = Media("mms-1", bob, "image/jpeg", jpeg.toByteArray())
        // Downloads are off (never) until Picture messaging says otherwise, so it arrives as a download button.
        assertEquals(0, MyIDsApplication.userSession!!.userProfile!!.getMediaDownloadPolicy())
        val arrived = receive(bob, "mms-1", "image/jpeg")
        val thread = conversation(arrived.getThreadId())
        bubbles(thread).findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.mmsImageView).performClick()

        // No preview opens for a picture not yet on disk; the tap starts the download instead,
        // which then writes the file.
        assertEquals(null, shadowOf(thread).nextStartedActivity)
        val row = MessageStore()
        assertTrue(await { row.load(arrived.getId()) && row.getLocalPath() != null && File(row.getLocalPath()!!).exists() })
        row.close()
    }

    @Test
    fun whatsAppThreadStartsFromTheCallDetails() {
        val intent = Intent(MyIDsApplication.context, CallsDetailActivity::class.java).putExtra("PhoneNumber", ann)
        val detail = Robolectric.buildActivity(CallsDetailActivity::class.java, intent).setup().get()
        // Drops activities started while the screen was set up, so the next one read comes from
        // the click.
        shadowOf(MyIDsApplication.instance).clearNextStartedActivities()
        detail.findViewById<android.view.View>(R.id.ivMessageWhatsApp).performClick()

        var opened: Intent? = null
        // The conversation opens after a server round trip, so the started intent is polled for.
        assertTrue(await { opened = shadowOf(MyIDsApplication.instance).nextStartedActivity; opened != null })
        assertEquals(ThreadDetailsActivity::class.java.name, opened!!.component!!.className)
        val thread = ThreadDataStore()
        assertTrue(thread.load(opened!!.getLongExtra("keyintentthreadid", -1)))
        // The local thread keeps the thread id the backend gave the new chat.
        assertEquals(backend.state.chats.single().threadId, thread.getServerThreadId())
        thread.close()

        // Its buttons: add one of the organisation's users, remove the ticked participants, leave.
        backend.state.addAccount(Account().apply { userId = "u-2"; orgId = "org1"; deviceNumber = bob })
        val screen = Robolectric.buildActivity(ThreadDetailsActivity::class.java, opened).setup()
        assertEquals(listOf("Add people", "Remove", "Leave conversation"), listOf(R.id.add_user_to_conversation_button,
            R.id.remove_participant_button, R.id.leave_conversation_button).map { screen.get().findViewById<TextView>(it).text.toString() })
        screen.get().findViewById<View>(R.id.add_user_to_conversation_button).performClick()
        val add = shadowOf(MyIDsApplication.instance).nextStartedActivity
        // Add people passes the server thread id and the title, which is ann's number.
        assertEquals(listOf(thread.getServerThreadId(), ann), listOf(add.getStringExtra("serverThreadId"), add.getStringExtra("chatTitle")))
        val picker = Robolectric.buildActivity(AddContactInWhatsAppGroupActivity::class.java, add).setup().get()
        val users = picker.findViewById<RecyclerView>(R.id.org_user_list)
        assertTrue(await { laidOut(users).childCount == 1 })
        users.getChildAt(0).performClick()
        // Picking the user adds them and finishes the picker.
        assertTrue(await { picker.isFinishing })
        // Pausing and resuming reloads the participants so bob's row appears.
        screen.pause().resume()
        val people = laidOut(screen.get().findViewById(R.id.thread_details_view))
        // Finds bob's row by number, ticks it and presses Remove; the server's chat is left with
        // one participant.
        val added = (0 until people.childCount).map { people.getChildAt(it) }.single { it.findViewById<TextView>(R.id.contactNumber).text == bob }
        added.findViewById<View>(R.id.remove_participant_checkbox).performClick()
        screen.get().findViewById<View>(R.id.remove_participant_button).performClick()
        assertTrue(await { backend.state.chats.single().participants.size == 1 })
        // Leaving keeps those the server still lists.
        val again = Robolectric.buildActivity(ThreadDetailsActivity::class.java, opened).setup().get()
        again.findViewById<View>(R.id.leave_conversation_button).performClick()
        assertTrue(await { again.findViewById<TextView>(R.id.number_of_participents).text.toString() == "1" })
    }

    @Test
    fun theWhatsAppOptInLineResendsTheRequestAndItsYesOpensTheTextThread() {
        // Chat wa-1 for ann exists on the backend so the resend has a thread to act on.
        backend.state.chats.add(Chat("wa-1", null, ann, null))
        // The service's lines in ann's WhatsApp conversation: the opt-in unanswered (16), then the offer to text instead.
        val line = MessageStore()
        for ((body, type) in listOf("Opt-in not answered" to "16", "Send a text instead?" to "26")) {
            // Stored straight through the logger as incoming lines of WhatsApp thread wa-1, each
            // with its message type, and each awaited by body.
            MessageLogger.getLogMessage()!!.insertIncomingNewMessage(AlphaNumericSender("sip:$ann@sip.example.net"), body, CallsTestLine.LINE,
                null, null, System.currentTimeMillis().toString(), null, true, null, "wa-1", null, null, "whatsapp", type)
            assertTrue(await { line.load("msg_body=?", arrayOf(body), null) })
        }
        line.close()
        // Opened as a WhatsApp thread: position 0 is the first line, position 1 the second.
        val activity = conversation(line.getThreadId(), MessageTypeHelper.THREAD_TYPE_WHATSAPP)
        val lines = bubbles(activity)

        lines.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.resend_optin_request).performClick()
        // The resend button on the first line sends to ann on the backend.
        assertTrue(await { backend.state.outbox.any { it.to == ann } })

        // Yes on the offer opens a plain text thread, type 0, whose one recipient is ann.
        lines.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.send_normal_message_yes).performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(ThreadDetailsActivity::class.java.name, opened.component!!.className)
        assertEquals(0, opened.getIntExtra("keyintentthreadtype", -1))
        assertEquals(ann, MessageHelper2.getRecipientsForThread(opened.getLongExtra("keyintentthreadid", -1)).single().getPhoneNumber())
    }

    @Test
    fun whatsAppRepliesAndSystemLinesLandInTheirWhatsAppThread() {
        val intent = Intent(MyIDsApplication.context, CallsDetailActivity::class.java).putExtra("PhoneNumber", ann)
        Robolectric.buildActivity(CallsDetailActivity::class.java, intent).setup().get().findViewById<View>(R.id.ivMessageWhatsApp).performClick()
        var opened: Intent? = null
        // The click creates the chat on the backend; the intent awaited is the one carrying a
        // thread id.
        assertTrue(await { opened = shadowOf(MyIDsApplication.instance).nextStartedActivity?.takeIf { it.hasExtra("keyintentthreadid") }; opened != null })
        // Headers tagging the SIP MESSAGE with the backend's WhatsApp thread id and the caller
        // type.
        val whatsApp = arrayOf("X-Thread-Id: " + backend.state.chats.single().threadId, "X-Caller-Type: whatsapp")

        // With these headers the reply lands in the opened WhatsApp thread, not in a new text
        // thread for ann.
        assertEquals(opened!!.getLongExtra("keyintentthreadid", -1), receive(ann, "Yes, opted in", "text/plain", *whatsApp).getThreadId())
        // The system headers make the stored message type the one given in X-System-Message-Type.
        assertEquals(16, receive(ann, "No answer yet", "text/plain", *whatsApp, "X-System-Message-Type: 16", "X-System-Generated: true").getMessageType())
        val thread = Robolectric.buildActivity(ThreadDetailsActivity::class.java, opened).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The last bubble is the system line, which shows the resend button and hides the yes
        // button.
        val bubble = bubbles(thread).let { it.findViewHolderForAdapterPosition(it.adapter!!.itemCount - 1)!!.itemView }
        assertEquals("Resend request", bubble.findViewById<TextView>(R.id.resend_optin_request).text.toString())
        assertEquals(View.VISIBLE, bubble.findViewById<View>(R.id.resend_optin_request).visibility)
        assertFalse(bubble.findViewById<View>(R.id.send_normal_message_yes).isShown)
    }

    @Test
    fun aNewMessageOnASyncedThreadIsFetchedOnTheNextSync() {
        // m1 is a minute old and exists on the server only; the first sync stores it.
        backend.state.messages.add(Message("m1", CallsTestLine.LINE, ann, true, "first", System.currentTimeMillis() - 60_000))
        val stored = MessageStore()
        backOnline()
        assertTrue(stored.load("msg_body=?", arrayOf("first"), null))

        // With m1 already synced, the newer m2 must still be fetched by the next sync.
        backend.state.messages.add(Message("m2", CallsTestLine.LINE, ann, true, "second", System.currentTimeMillis()))
        backOnline()
        assertTrue(stored.load("msg_body=?", arrayOf("second"), null))
        stored.close()
    }

    @Test
    fun aMessageThatArrivedOverSipIsNotStoredAgainBySync() {
        // The same message is on the server as m1 and also arrives over SIP; after the sync the
        // thread still shows one bubble, and the stored row now carries msgId m1.
        backend.state.messages.add(Message("m1", CallsTestLine.LINE, ann, true, "hello from ann", System.currentTimeMillis()))
        val threadId = receive(ann, "hello from ann").getThreadId()
        backOnline()

        assertEquals(1, bubbles(conversation(threadId)).adapter!!.itemCount)
        val stored = MessageStore()
        assertTrue(stored.load("msgId=?", arrayOf("m1"), null))
        stored.close()
    }
}
