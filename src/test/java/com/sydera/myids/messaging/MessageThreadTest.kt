/*
 * Robolectric tests that a thread created through MessageHelper2, with a text sent into it by
 * MessageSender, shows in the thread list, and that the messages page of HomeActivity lists that
 * thread. setUp sets the application's static context, clears DatabaseHelper's cached instance so
 * each test gets a database in its own data directory, and registers the messages and recipient
 * providers. The first test runs under a plain Application; the second switches to
 * MyIDsApplication so the home screen can start, and first inserts an active identity and selects
 * it in settings.
 */
package com.sydera.myids.messaging

import android.app.Application
import android.content.ContentValues
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.sydera.moviusgood.R
import com.sydera.myids.PhoneScreen
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.home.main.HomeActivity
import com.sydera.myids.localdb.helper.DatabaseHelper
import com.sydera.myids.messaging.helper.MessageHelper2
import com.sydera.myids.messaging.model.RecipientContact
import com.sydera.myids.messaging.provider.MessagesContentProvider
import com.sydera.myids.messaging.provider.RecipientContentProvider
import com.sydera.myids.model.Identity
import com.sydera.myids.networkframework.service.proclets.MessageSender
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A text sent in a thread is stored with it and shows in the thread list; the same recipients
 * find the same thread again.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class MessageThreadTest {
    private lateinit var context: Application
    /**
     * The identity the first test's thread and thread-list filter use; that test creates no
     * identities row for it.
     */
    private val identityId = 7L

    @Before
    fun setUp() {
        context = RuntimeEnvironment.getApplication()
        MyIDsApplication.context = context
        // The helper keeps one instance per process; each test has a new app and data dir.
        DatabaseHelper::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        Robolectric.setupContentProvider(MessagesContentProvider::class.java, MessagesContentProvider.AUTHORITY)
        // The recipient provider is registered by a literal authority string, which must match the
        // one its URIs use.
        Robolectric.setupContentProvider(RecipientContentProvider::class.java, "com.sydera.moviusgood.Recipient")
    }

    @Test
    fun aTextSentInAThreadShowsInTheThreadList() {
        val helper = MessageHelper2.getInstance()!!
        val threadId = helper.createThread(0, null, arrayListOf(RecipientContact("15553330000", identityId)),
            1000L, identityId, "15553330000", true).getThreadId()
        assertTrue(threadId > 0)

        // send returns the new message's row id, positive on success, after storing the text in
        // the given thread.
        val messageId = MessageSender.send(context, 0, null, threadId, null, "hello", false, false)

        assertTrue(messageId > 0)
        // The thread list is filtered by identity_id; the row's _id is the thread id, msg_body the
        // sent text and phone_number the recipient.
        context.contentResolver.query(MessagesContentProvider.Uris.getThreadListWithVvmUri(), null,
            "identity_id=?", arrayOf(identityId.toString()), null)!!.use {
            assertTrue(it.moveToFirst())
            assertEquals(threadId, it.getLong(it.getColumnIndexOrThrow("_id")))
            assertEquals("hello", it.getString(it.getColumnIndexOrThrow("msg_body")))
            assertEquals("15553330000", it.getString(it.getColumnIndexOrThrow("phone_number")))
        }
        // A second createThread with the same recipient and identity, a later time and the final
        // flag false must return the existing thread, not a new one.
        val again = helper.createThread(0, null, arrayListOf(RecipientContact("15553330000", identityId)),
            2000L, identityId, "15553330000", false)
        assertEquals(threadId, again.getThreadId())
    }

    /** With a thread listed, the messages page's new-message button shows on a phone's screen. */
    @Test
    @Config(application = MyIDsApplication::class, qualifiers = PhoneScreen.SIZE)
    fun theNewMessageButtonShowsBesideTheThreads() {
        val line = ContentValues()
        line.put("name", "Work")
        line.put("active", 1)
        // The identity row goes in through its provider with active set to 1, and the id taken
        // from the returned URI becomes the selected identity, whose thread the home screen is
        // then expected to list.
        val lineId = context.contentResolver.insert(Identity().uri, line)!!.lastPathSegment!!.toLong()
        MyIDsApplication.settings.selectedIdentityId = lineId
        val threadId = MessageHelper2.getInstance()!!.createThread(0, null, arrayListOf(RecipientContact("15553330000", lineId)),
            1000L, lineId, "15553330000", true).getThreadId()
        assertTrue(MessageSender.send(context, 0, null, threadId, null, "hello", false, false) > 0)

        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // Page 2 of the view pager holds the message list; idling the main looper lets it load
        // before the count.
        home.findViewById<ViewPager>(R.id.view_pager).currentItem = 2
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, home.findViewById<RecyclerView>(R.id.message_list).adapter!!.itemCount)
        // assertShown checks the button under the phone-size qualifiers set in @Config.
        PhoneScreen.assertShown(home.findViewById(R.id.rlMessagesButton))
    }
}
