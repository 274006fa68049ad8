/*
 * Robolectric tests of the blocked-callers screen for one line, built on BackendTest, whose
 * backend.state exposes the server's blocked lists. The first test creates the line through the
 * content resolver and opens its call settings. It follows the row click into
 * IdentityBlockCallersSettings, then blocks and unblocks a number through the menu, and waits with
 * await because the list only changes after asynchronous work. The second test seeds 32 contacts
 * for a line and opens SearchContactActivity from the contact icon. It scrolls the picker with its
 * letter tabs and hands the picked contact back by hand as an activity result.
 */
package com.sydera.myids.setting.blocklist

import android.content.ContentValues
import android.content.Intent
import android.os.Looper
import android.provider.ContactsContract
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sydera.myids.contacts.adapter.ContactContentViewHolder
import com.sydera.myids.contacts.model.Contact
import com.sydera.myids.contacts.model.ContactDataRow
import com.sydera.myids.contacts.presentation.ui.SearchContactActivity
import enums.ContactSource
import android.widget.EditText
import android.widget.ListView
import com.sydera.moviusgood.R
import com.sydera.myids.PhoneScreen
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.localdb.helper.DatabaseHelper
import com.sydera.myids.model.Identity
import com.sydera.myids.network.BackendTest
import com.sydera.myids.setting.SettingActivity
import com.sydera.myids.setting.SettingItem
import com.sydera.myids.setting.SettingTemplate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The line's blocked callers screen blocks a number typed in and unblocks a ticked one, on the server
 * too; its contact icon picks the number from the line's contacts.
 */
@Config(sdk = [35], application = MyIDsApplication::class)
class BlockCallersScreenTest : BackendTest() {

    /** Runs the main looper until [done] holds, for at most ten seconds. */
    private fun await(done: () -> Boolean) {
        // The deadline is ten seconds from now; each pass runs the main looper's pending tasks and
        // then sleeps 50 ms, so background threads get time to post their results.
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        // The condition is checked once more after the loop, so a timeout fails the test here
        // instead of letting it carry on with stale state.
        assertTrue(done())
    }

    @Test
    fun aNumberIsBlockedAndUnblockedFromTheLinesBlockedCallers() {
        // Sets DatabaseHelper's static field named instance to null by reflection, so an object
        // left there by an earlier test in the same JVM is not used by this one.
        DatabaseHelper::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        account("u-1", "15550001000", "sip-1", "15550002000")
        MyIDsApplication.settings.deviceNumber = "15550001000"
        val row = ContentValues()
        row.put("name", "Work")
        row.put("number", "15550002000")
        row.put("sip_password", "sip-1")
        // insert returns the new row's URI; its last path segment is parsed as the row id and
        // passed on below as the IdentityId extra.
        val work = MyIDsApplication.context.contentResolver.insert(Identity().uri, row)!!.lastPathSegment!!.toLong()
        val calls = Robolectric.buildActivity(SettingActivity::class.java, Intent(MyIDsApplication.context, SettingActivity::class.java)
            .putExtra("TemplateId", SettingTemplate.IdentityCallsSettings).putExtra("IdentityId", work)).setup().get()
        calls.findControlView(SettingItem.IdentityBlockCallers)!!.performClick()
        // The row click must have started an activity; its intent, with the line's id, is replayed
        // to build the blocked-callers screen.
        val screen = Robolectric.buildActivity(IdentityBlockCallersSettings::class.java, shadowOf(calls).nextStartedActivity).setup().get()
        val list = screen.findViewById<ListView>(R.id.block_contacts_list)

        screen.findViewById<EditText>(R.id.enter_number).setText("+1 555 123 4567")
        // clickMenuItem returns true only if the menu item exists and was handled; the block
        // request is sent from here.
        assertTrue(shadowOf(screen).clickMenuItem(R.id.menu_block))
        await { list.adapter.count == 1 }
        // The typed number had a plus sign and spaces, and the server's list for the line holds it
        // as digits alone; the list is keyed by the line's own number.
        assertEquals(listOf("15551234567"), backend.state.blocked["15550002000"]!!.toList())

        // getView builds a fresh row for position 0, and clicking its parent_layout selects that
        // entry, which the unblock menu item then acts on.
        list.adapter.getView(0, null, list)!!.findViewById<android.view.View>(R.id.parent_layout).performClick()
        assertTrue(shadowOf(screen).clickMenuItem(R.id.menu_unblock))
        await { list.adapter.count == 0 }
        // The same key must still exist after unblocking, now with an empty list, or the !! lookup
        // fails.
        assertTrue(backend.state.blocked["15550002000"]!!.isEmpty())
    }

    @Test
    @Config(qualifiers = PhoneScreen.SIZE)
    fun aContactPickedWithTheContactIconGivesTheNumberToBlock() {
        DatabaseHelper::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        val row = ContentValues()
        row.put("name", "Work")
        row.put("active", 1)
        // The line's contacts_use_native column is set from the ContactSource enum value.
        row.put("contacts_use_native", ContactSource.Norrizo.value)
        val work = MyIDsApplication.context.contentResolver.insert(Identity().uri, row)!!.lastPathSegment!!.toLong()
        MyIDsApplication.settings.selectedIdentityId = work
        val contact = Contact()
        contact.setDisplayName("Ann Lee")
        contact.setIdentity(work)
        contact.setHasPhone(true)
        // save returns true on success; the phone row below needs lastInsertedRowId, so this save
        // must happen first.
        assertTrue(contact.save())
        val phone = ContactDataRow()
        phone.setContactId(contact.lastInsertedRowId())
        phone.setMimetype(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
        phone.setData1("+15551234567")
        phone.setData2(ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE.toString())
        assertTrue(phone.save())
        // Thirty zero-padded names that share one initial, plus one name under another letter: 31
        // more contacts, and 32 in all with the first one.
        for (name in (1..30).map { "Bo %02d".format(it) } + "Cy Fox") {
            val more = Contact()
            more.setDisplayName(name)
            more.setIdentity(work)
            more.setHasPhone(true)
            assertTrue(more.save())
        }
        val screen = Robolectric.buildActivity(IdentityBlockCallersSettings::class.java, Intent(MyIDsApplication.context,
            IdentityBlockCallersSettings::class.java).putExtra("IdentityId", work)).setup().get()
        // nothing blocked yet: the empty list says so
        PhoneScreen.assertShown(screen.findViewById(R.id.no_numbers_label))
        assertTrue(screen.findViewById<android.widget.TextView>(R.id.no_numbers_label).text.isNotBlank())

        PhoneScreen.assertShown(screen.findViewById(R.id.pic_contact_icon))
        screen.findViewById<View>(R.id.pic_contact_icon).performClick()
        // The request's intent is kept, because receiveResult below needs that same intent to
        // match the result to the request.
        val pick = shadowOf(screen).nextStartedActivityForResult
        val picker = Robolectric.buildActivity(SearchContactActivity::class.java, pick.intent).setup().get()
        val list = picker.findViewById<RecyclerView>(R.id.lvContacts)
        // 1 + 30 + 1 = 32 rows; the wait also covers the picker loading its contacts off the main
        // thread.
        await { (list.adapter?.itemCount ?: 0) == 32 }
        // the picker's alphabet index: "#" and A to Z
        for (letter in 1..27) {
            PhoneScreen.assertShown(picker.findViewById(picker.resources.getIdentifier("tab_button_$letter", "id", picker.packageName)))
        }
        // a letter moves the list to its first contact, and back
        val rows = list.layoutManager as LinearLayoutManager
        // Before any tap the last row is off screen, so the jump checked next is a real scroll.
        assertTrue(rows.findLastVisibleItemPosition() < 31)
        // With "#" as tab 1, tab 4 is the letter C; the only contact under it is the last row, 31,
        // so the list has to reach its end.
        picker.findViewById<View>(R.id.tab_button_4).performClick()
        await { rows.findLastCompletelyVisibleItemPosition() == 31 }
        // Tab 2 is A, whose first contact is row 0, so the list scrolls back to the top.
        picker.findViewById<View>(R.id.tab_button_2).performClick()
        await { rows.findFirstCompletelyVisibleItemPosition() == 0 }
        val content = (list.findViewHolderForAdapterPosition(0) as ContactContentViewHolder).getContentLayout()
        PhoneScreen.assertShown(content)
        content.performClick()
        // Results do not travel between activities that were built separately, so the picker's
        // result code and intent are passed to the blocking screen by hand.
        shadowOf(screen).receiveResult(pick.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)

        // The picked contact's number arrives in the field exactly as it was stored, plus sign
        // included.
        assertEquals("+15551234567", screen.findViewById<EditText>(R.id.enter_number).text.toString())
    }
}
