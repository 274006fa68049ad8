/*
 * Drives the home screen's contacts page, the contact view, and the add and edit forms for a
 * current line, and checks what each tap stores or starts. Helpers build the state: currentLine
 * makes an active line with a given contact source and selects it, and contact saves a contact
 * with a name row and an optional phone row. rows waits for the page's list and returns its
 * laid-out view holders, and contactView opens a contact's view from a bare launcher activity.
 * Screens started by a tap are read from the launching activity's next started intent and built by
 * hand. Pause, stop, restart and resume are used to model leaving a screen and returning to it.
 */
package com.sydera.myids.contacts

import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.provider.ContactsContract
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sydera.moviusgood.R
import com.sydera.myids.PhoneScreen
import com.sydera.myids.contacts.adapter.ContactContentAdapter
import com.sydera.myids.contacts.adapter.ContactContentViewHolder
import com.sydera.myids.contacts.model.Contact
import com.sydera.myids.contacts.model.ContactDataRow
import com.sydera.myids.contacts.presentation.ui.fragments.BaseContactsFragment
import com.sydera.myids.contacts.presentation.ui.fragments.ContactViewFragment
import com.sydera.myids.contacts.presentation.ui.fragments.ContactsFragment
import com.sydera.myids.contacts.provider.ContactsContentProvider
import com.sydera.myids.contacts.utils.ContactsUtil
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.datacalls.ui.DialerActivity
import com.sydera.myids.home.main.AncillaryActivity
import com.sydera.myids.home.main.HomeActivity
import com.sydera.myids.localdb.helper.DatabaseHelper
import com.sydera.myids.messaging.helper.MessageHelper2
import com.sydera.myids.messaging.ui.main.ThreadDetailsActivity
import com.sydera.myids.model.Identity
import enums.ContactSource
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowPopupMenu

/** The rows of the home screen's contacts page and what a tap on them opens. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = MyIDsApplication::class)
class ContactsScreensTest {

    @Before
    fun newDatabase() {
        // Cleared before each test, so the first database access opens a helper for this test's
        // application.
        DatabaseHelper::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    @After
    fun awaitAppThreads() = PhoneScreen.awaitAppThreads()

    /** An active line with the given contact source, made the current one; returns its id. */
    private fun currentLine(source: ContactSource): Long {
        val row = ContentValues()
        row.put("name", "Work")
        row.put("active", 1)
        // The source is what the tests vary: Norrizo for plain contacts, Exchange for directory
        // contacts.
        row.put("contacts_use_native", source.value)
        val id = MyIDsApplication.context.contentResolver.insert(Identity().uri, row)!!.lastPathSegment!!.toLong()
        // Selecting the line makes it the current one, and the page tests rely on that to see its
        // contacts.
        MyIDsApplication.settings.selectedIdentityId = id
        return id
    }

    /** A listed contact of the line with a name row and, if given, a number; returns its id. */
    private fun contact(line: Long, name: String?, number: String?, setUp: (Contact) -> Unit = {}): Long {
        val contact = Contact()
        contact.setDisplayName(name)
        contact.setIdentity(line)
        contact.setHasPhone(true)
        // setUp runs before save, so whatever it sets is stored with the contact.
        setUp(contact)
        assertTrue(contact.save())
        val id = contact.lastInsertedRowId()
        val nameRow = ContactDataRow()
        nameRow.setContactId(id)
        // The name row carries only its mimetype and no data.
        nameRow.setMimetype(ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
        assertTrue(nameRow.save())
        if (number != null) {
            val phone = ContactDataRow()
            phone.setContactId(id)
            phone.setMimetype(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
            phone.setData1(number)
            // As for the name row, the number goes into data1 and data4 unchanged.
            phone.setData4(number)
            assertTrue(phone.save())
        }
        return id
    }

    /** The home screen's contacts rows once [count] are listed and laid out. */
    private fun rows(home: HomeActivity, count: Int): List<ContactContentViewHolder> {
        val end = System.currentTimeMillis() + 10_000
        var list: RecyclerView? = null
        // The list view may not exist yet, so it is looked up again on every pass while the looper
        // is idled, for up to 10 seconds.
        while ((list?.adapter?.itemCount ?: 0) < count && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            list = home.findViewById(R.id.lvContacts)
            Thread.sleep(50)
        }
        // Fails here if the list never appeared or never reached count rows.
        assertEquals(count, list!!.adapter!!.itemCount)
        list.measure(0, 0)
        // Layout at 1080 by 1920 creates the view holders; the cast below fails for any position
        // that was not laid out.
        list.layout(0, 0, 1080, 1920)
        return (0 until count).map { list.findViewHolderForAdapterPosition(it) as ContactContentViewHolder }
    }

    @Test
    fun aDirectoryRowShowsTheDepartmentItsSearchMatched() {
        val line = currentLine(ContactSource.Exchange)
        contact(line, "Ann Lee", null) {
            // The folder name, Leeds office, is the text the row is expected to show in its number
            // view.
            it.setFolderName("Leeds office")
            it.setCompanyNameValue("ann.lee@example.org")
            it.setSync2("ann.lee@example.org")
            it.setSource(ContactSource.Exchange.name)
        }
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()

        // Typing Lee into the search box is what fills the list here; rows then waits for the one
        // match.
        home.findViewById<EditText>(R.id.etSearch).setText("Lee")

        val row = rows(home, 1)[0]
        assertEquals("Ann Lee", row.getNameView().text.toString())
        // For this directory row, the number view holds the folder name.
        assertEquals("Leeds office", row.getFormattedNumberView().text.toString())
    }

    @Test
    fun rowsAreLabelledByNameOrElseByNumber() {
        val line = currentLine(ContactSource.Norrizo)
        contact(line, "Ann Lee", null) { it.setDepartment("Engineer") }
        // A contact with no name but a number; its row label falls back to the number.
        contact(line, null, "+15550123")
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()

        // Sorted because row order is not what is checked; "+" sorts before "A", which gives
        // ["+15550123", "Ann Lee"].
        val labels = rows(home, 2).map { it.getNameView().text.toString() }.sorted()

        assertEquals(listOf("+15550123", "Ann Lee"), labels)
    }

    @Test
    @Config(qualifiers = PhoneScreen.SIZE)
    fun tappingAContactOpensItsDetails() {
        val line = currentLine(ContactSource.Norrizo)
        // The company name set here is what the details screen must show.
        contact(line, "Ann Lee", "+15550123") { it.setCompanyName("Example Org"); it.setHasPhoneNumber(true) }
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val row = rows(home, 1)[0]

        // the launcher's hint over the screen (shown once) goes at a first tap; then a long press
        // on the name opens the row's actions, and a tap on it opens the contact
        home.findViewById<View>(R.id.launcher_coachmark)?.let { PhoneScreen.press(it, 0) }
        // A press of 1,000 ms on the name is the long press that shows the row's call, message,
        // email and favourite icons.
        PhoneScreen.press(row.getNameView(), 1_000)
        for (action in listOf(row.getCallIconView(), row.getMessageIconView(), row.getEmailIconView(), row.getFavoriteIconView())) {
            PhoneScreen.assertShown(action)
        }
        PhoneScreen.assertShown(row.getContentLayout())
        // The second press, with 0 as its second argument, is the tap that opens the contact.
        PhoneScreen.press(row.getNameView(), 0)

        // The details screen is built from the intent the home activity started.
        val details = Robolectric.buildActivity(AncillaryActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Ann Lee", details.findViewById<TextView>(R.id.tvName).text.toString())
        assertEquals("Example Org", details.findViewById<TextView>(R.id.tvCompanyName).text.toString())
        // The details list's first item is the contact's only number.
        assertEquals("+15550123", details.findViewById<ListView>(R.id.lvContactsDetails).adapter.getItem(0))
    }

    @Test
    fun aContactsViewOpensItsEditScreenAndStarsAndUnstarsIt() {
        val ann = contact(currentLine(ContactSource.Norrizo), "Ann Lee", "+15550123")
        // contactView returns the controller, which is kept so the view can be paused and resumed
        // around the edit form.
        val shown = contactView { ContactsUtil.startContactViewActivity(it, ann) }
        val view = shown.get()

        // edit: the form of this contact, whose Save the view shows on return
        val edit = view.findViewById<ImageButton>(R.id.ibEdit)
        PhoneScreen.assertShown(edit)
        edit.performClick()
        val editor = shadowOf(view).nextStartedActivity
        // The editor is asked for with SwapFragment 16 and the contact's id in ContactID.
        assertEquals(16, editor.getIntExtra("SwapFragment", -1))
        assertEquals(ann, editor.getLongExtra("ContactID", -1))
        // The view is paused and stopped while the form is open, then restarted after Save, so its
        // return path runs.
        shown.pause().stop()
        val form = Robolectric.buildActivity(AncillaryActivity::class.java, editor).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The form opens already filled with the stored number.
        assertEquals("+15550123", form.findViewById<EditText>(R.id.contact_item_phone).text.toString())
        form.findViewById<EditText>(R.id.etFirstName).setText("Anne")
        form.findViewById<EditText>(R.id.etLastName).setText("Lee")
        assertTrue(shadowOf(form).clickMenuItem(R.id.menu_save_contact))
        shown.restart().resume()
        // On return the view shows the new name, Anne Lee, and still the same number.
        assertEquals("Anne Lee", view.findViewById<TextView>(R.id.tvName).text.toString())
        assertEquals("+15550123", view.findViewById<ListView>(R.id.lvContactsDetails).adapter.getItem(0))

        val favourite = view.findViewById<ImageButton>(R.id.ibFavourite)
        // The favourite button starts on the add drawable; each tap flips both the stored starred
        // value and the drawable.
        assertEquals(R.drawable.add_favorite, shadowOf(favourite.drawable).createdFromResId)
        favourite.performClick()
        assertEquals(1, starred(ann))
        assertEquals(R.drawable.remove_favorite, shadowOf(favourite.drawable).createdFromResId)
        favourite.performClick()
        assertEquals(0, starred(ann))
        assertEquals(R.drawable.add_favorite, shadowOf(favourite.drawable).createdFromResId)
    }

    @Test
    fun aDirectoryContactsViewHasNoEdit() {
        val ann = contact(currentLine(ContactSource.Exchange), "Ann Lee", null)
        // Opened through the directory path with true as the last argument, the view has its edit
        // button gone.
        assertEquals(View.GONE, contactView { ContactsUtil.startExchangeContactViewActivity(it, ann, true) }.get().findViewById<View>(R.id.ibEdit).visibility)
    }

    /** The contact's view, opened with what [open] starts from the contacts page's activity. */
    private fun contactView(open: (Activity) -> Unit): ActivityController<AncillaryActivity> {
        // A plain activity does the launching, so only the intent that ContactsUtil builds decides
        // what opens.
        val page = Robolectric.buildActivity(Activity::class.java).setup().get()
        open(page)
        // The intent started by open is built into an AncillaryActivity; the controller is
        // returned after setup and one looper idle.
        val view = Robolectric.buildActivity(AncillaryActivity::class.java, shadowOf(page).nextStartedActivity).setup()
        shadowOf(Looper.getMainLooper()).idle()
        return view
    }

    /** The stored starred column of contact [id]. */
    private fun starred(id: Long): Int =
        MyIDsApplication.context.contentResolver.query(ContactsContentProvider.ContactsUris.contactsUri(), arrayOf("starred"),
            "_id=?", arrayOf(id.toString()), null)!!.use {
            assertTrue(it.moveToFirst())
            it.getInt(0)
        }

    @Test
    @Config(qualifiers = PhoneScreen.SIZE)
    fun aContactAddedFromThePageMenuIsListedAndShowsItsNumberAndAnEmptyFormAddsNothing() {
        val line = currentLine(ContactSource.Norrizo)
        val page = Robolectric.buildActivity(HomeActivity::class.java).setup()
        val home = page.get()
        shadowOf(Looper.getMainLooper()).idle()
        // The contacts tab is found by its type, and its first child fragment is the page whose
        // menu is called.
        val tab = home.supportFragmentManager.fragments.first { it is ContactsFragment }
        val screen = tab.childFragmentManager.fragments.first() as BaseContactsFragment
        // the page's add item, then the form's Save once [fill] has filled it in: the form closes
        fun add(fill: (AncillaryActivity) -> Unit) {
            screen.onOptionsItemSelected(RoboMenuItem(R.id.menu_add_contacts))
            // The home screen is stopped while the form is up and restarted after Save, as when
            // returning to it.
            page.pause().stop()
            // The form is built from the intent that the menu item started.
            val form = Robolectric.buildActivity(AncillaryActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
            shadowOf(Looper.getMainLooper()).idle()
            assertNotNull(form.findViewById(R.id.etFirstName))
            fill(form)
            assertTrue(shadowOf(form).clickMenuItem(R.id.menu_save_contact))
            // The form finishes even when nothing was entered.
            assertTrue(form.isFinishing)
            page.restart().resume()
        }

        add {}
        // After the empty form, the line still has no contacts.
        assertEquals(0, Contact().count("identity=?", arrayOf(line.toString())))
        add { form ->
            form.findViewById<EditText>(R.id.etFirstName).setText("Ann")
            form.findViewById<EditText>(R.id.etLastName).setText("Lee")
            // btnAddPhone adds a phone field to the container, and the number is typed into the
            // first one.
            form.findViewById<View>(R.id.btnAddPhone).performClick()
            form.findViewById<LinearLayout>(R.id.llCustomViewContainer).getChildAt(0).findViewById<EditText>(R.id.contact_item_phone).setText("+15550199")
        }

        // The contact saved by the second form is the page's only row once home resumes.
        val row = rows(home, 1)[0]
        assertEquals("Ann Lee", row.getNameView().text.toString())
        // The launcher hint, if present, is pressed away before the row's name is tapped.
        home.findViewById<View>(R.id.launcher_coachmark)?.let { PhoneScreen.press(it, 0) }
        PhoneScreen.press(row.getNameView(), 0)
        val details = Robolectric.buildActivity(AncillaryActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Ann Lee", details.findViewById<TextView>(R.id.tvName).text.toString())
        assertEquals("+15550199", details.findViewById<ListView>(R.id.lvContactsDetails).adapter.getItem(0))
    }

    @Test
    fun aContactPickedWithItsFavouriteIconIsStarredFromTheMenu() {
        val line = currentLine(ContactSource.Norrizo)
        val ann = contact(line, "Ann Lee", "+15550123")
        starFromTheMenu(Robolectric.buildActivity(HomeActivity::class.java).setup().get(), ann)
    }

    /** Picks the page's first row with its favourite icon, takes the menu's favourites item and checks [id]'s starred is [starred]. */
    private fun starFromTheMenu(home: HomeActivity, id: Long, starred: Int = 1) {
        // A tap on the favourite icon must leave exactly one row selected before the menu's
        // favourites item is taken.
        rows(home, 1)[0].getFavoriteIconView().performClick()
        val tab = home.supportFragmentManager.fragments.first { it is ContactsFragment }
        val screen = tab.childFragmentManager.fragments.first() as BaseContactsFragment
        assertEquals(1, screen.getSelectedCount())
        screen.onOptionsItemSelected(RoboMenuItem(R.id.menu_fav_contacts))

        // The stored starred column must equal starred, which is 1 unless the caller passes
        // another value.
        assertEquals(starred, starred(id))
    }

    @Test
    fun aDirectoryContactPickedWithItsFavouriteIconIsStarredFromTheMenuAndUnstarredTheNextTime() {
        val line = currentLine(ContactSource.Exchange)
        val ann = contact(line, "Ann Lee", null) {
            it.setSync2("ann.lee@example.org")
            it.setSource(ContactSource.Exchange.name)
        }
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.findViewById<EditText>(R.id.etSearch).setText("Lee")

        starFromTheMenu(home, ann)
        // A second pass on the same directory contact leaves starred at 0.
        starFromTheMenu(home, ann, 0)
    }

    @Test
    @Config(qualifiers = PhoneScreen.SIZE)
    fun deviceContactsImportedFromThePageAreListedOnReturn() {
        // The device provider holds one name row, Dee Park, for contact 5.
        val device = Robolectric.setupContentProvider(DeviceContactsProvider::class.java, ContactsContract.AUTHORITY)
        val name = ContentValues()
        name.put("raw_contact_id", 5L)
        name.put("contact_id", 5L)
        name.put("mimetype", ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
        name.put("account_type", "com.google")
        name.put("data1", "Dee Park")
        device.insert(ContactsContract.Data.CONTENT_URI, name)
        currentLine(ContactSource.Norrizo)
        val page = Robolectric.buildActivity(HomeActivity::class.java).setup()
        val list = page.get().findViewById<RecyclerView>(R.id.lvContacts)
        val end = System.currentTimeMillis() + 10_000
        // The page has no rows before the import, so the wait is for the adapter's cursor rather
        // than for a row count.
        while ((list.adapter as ContactContentAdapter).model?.cursor == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        // The device contact is not listed before it is imported.
        assertEquals(0, list.adapter!!.itemCount)
        // the page's alphabet index: "#" and A to Z
        for (letter in 1..27) {
            // Each index button is looked up by its generated name, tab_button_1 to tab_button_27.
            PhoneScreen.assertShown(page.get().findViewById(page.get().resources.getIdentifier("tab_button_$letter", "id", page.get().packageName)))
        }

        PhoneScreen.assertShown(page.get().findViewById(R.id.btContactsImport))
        page.get().findViewById<View>(R.id.btContactsImport).performClick()
        // The page is stopped while the import screen is up and restarted once the import is
        // chosen.
        page.pause().stop()
        val import = Robolectric.buildActivity(AncillaryActivity::class.java, shadowOf(page.get()).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val devices = import.findViewById<ListView>(R.id.cnm_contacts_list)
        // Tapping the first device row selects it for the import menu item.
        devices.performItemClick(null, 0, devices.adapter.getItemId(0))
        assertTrue(shadowOf(import).clickMenuItem(R.id.menu_import_contacts))
        page.restart().resume()

        // Back on the page, the imported name is its only row.
        assertEquals("Dee Park", rows(page.get(), 1)[0].getNameView().text.toString())
    }

    @Test
    fun aRowsCallMessageAndEmailIconsCallTextAndEmailTheContact() {
        val ann = contact(currentLine(ContactSource.Norrizo), "Ann Lee", "+15550123") { it.setHasPhoneNumber(true) }
        val email = ContactDataRow()
        email.setContactId(ann)
        email.setMimetype(ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE)
        email.setData1("ann@example.org")
        // The email row gives the contact the address that the email icon must use.
        assertTrue(email.save())
        val page = Robolectric.buildActivity(HomeActivity::class.java).setup()
        val home = page.get()
        var row = rows(home, 1)[0]
        // A long press on the row is what shows its icons.
        row.getRowView().performLongClick()
        // the row's icons fade in while the user looks at them
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        row.getCallIconView().performClick()
        val dialer = shadowOf(home).nextStartedActivity
        assertEquals(DialerActivity::class.java.name, dialer.component!!.className)
        // The dialer is started with the contact's number as its callback number.
        assertEquals("+15550123", dialer.getStringExtra(DialerActivity.EXTRA_CALLBACK_NUMBER))
        // back from the dialer, a long press on the same row shows its icons again, and so does a
        // second long press
        page.pause().stop()
        page.restart().resume()
        PhoneScreen.awaitAppThreads()
        // The holder is fetched again after the resume instead of reusing the earlier one.
        row = rows(home, 1)[0]
        row.getRowView().performLongClick()
        assertEquals(View.VISIBLE, row.getMessageIconView().visibility)
        row.getMessageIconView().performClick()
        val thread = shadowOf(home).nextStartedActivity
        assertEquals(ThreadDetailsActivity::class.java.name, thread.component!!.className)
        // The thread id from the intent is resolved through MessageHelper2, and its first
        // recipient must be the contact's number.
        assertEquals("+15550123", MessageHelper2.getInstance()!!.getRecipientsForThread(thread.getLongExtra("keyintentthreadid", -1))[0].phoneNumber)
        row.getRowView().performLongClick()
        assertEquals(View.VISIBLE, row.getEmailIconView().visibility)
        row.getEmailIconView().performClick()
        val mail = shadowOf(home).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        // The data string is decoded before comparing, since the URI string can hold escaped
        // characters.
        assertEquals("mailto:ann@example.org", Uri.decode(mail.dataString))
    }

    @Test
    fun aContactsViewCallsItsSecondNumberAndEmailsItsAddress() {
        val ann = contact(currentLine(ContactSource.Norrizo), "Ann Lee", "+15550123")
        for ((mimetype, value) in listOf(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE to "+15550124",
                ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE to "ann@example.org")) {
            val row = ContactDataRow()
            row.setContactId(ann)
            row.setMimetype(mimetype)
            row.setData1(value)
            // data2 "3" is the platform's type value for a work phone (Phone.TYPE_WORK) and for an
            // other email (Email.TYPE_OTHER); the phone's label is checked as Work below.
            row.setData2("3")
            assertTrue(row.save())
        }
        val view = contactView { ContactsUtil.startContactViewActivity(it, ann) }.get()
        val list = view.findViewById<ListView>(R.id.lvContactsDetails)
        list.measure(0, 0)
        // Laying out the list creates its child rows: the first number at 0, the second at 1 and
        // the email at 2.
        list.layout(0, 0, 1080, 1920)

        assertEquals("Work", list.getChildAt(1).findViewById<TextView>(R.id.tvPhoneType).text.toString())
        // Calling from row 1 starts the dialer for the second number, +15550124.
        list.getChildAt(1).findViewById<View>(R.id.ivcalllisticon).performClick()
        assertEquals("+15550124", shadowOf(view).nextStartedActivity.getStringExtra(DialerActivity.EXTRA_CALLBACK_NUMBER))
        list.getChildAt(2).findViewById<View>(R.id.ivIcon).performClick()
        val mail = shadowOf(view).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto:ann@example.org", Uri.decode(mail.dataString))
    }

    @Test
    fun aDirectoryContactWithANumberOffersCallbackWhichOpensHisView() {
        val line = currentLine(ContactSource.Exchange)
        val bob = contact(line, "Bob Stone", "+15551230002") { it.setSource(ContactSource.Exchange.name); it.setHasPhoneNumber(true) }
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.findViewById<EditText>(R.id.etSearch).setText("Stone")

        // A tap on the row's content opens a popup menu, and the latest popup must have the
        // callback item.
        rows(home, 1)[0].getContentLayout().performClick()
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        val callback = popup.menu.findItem(R.id.contact_callback)
        assertNotNull(callback)
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(callback)

        val opened = shadowOf(home).nextStartedActivity
        // Callback asks for SwapFragment 9 with Bob's id, a different value from the 16 the edit
        // button uses.
        assertEquals(9, opened.getIntExtra("SwapFragment", -1))
        assertEquals(bob, opened.getLongExtra("ContactID", -1))
        val view = Robolectric.buildActivity(AncillaryActivity::class.java, opened).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The opened screen holds a single fragment, and it is a ContactViewFragment.
        assertTrue(view.supportFragmentManager.fragments.single() is ContactViewFragment)
        assertEquals("Bob Stone", view.findViewById<TextView>(R.id.tvName).text.toString())
        val list = view.findViewById<ListView>(R.id.lvContactsDetails)
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        // The first detail row's call icon starts the dialer for Bob's number.
        list.getChildAt(0).findViewById<View>(R.id.ivcalllisticon).performClick()
        assertEquals("+15551230002", shadowOf(view).nextStartedActivity.getStringExtra(DialerActivity.EXTRA_CALLBACK_NUMBER))
    }
}
