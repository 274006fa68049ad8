/*
 * Exercises the directory features of an identity whose contacts come from Exchange, against one
 * DirectoryServer shared by the whole process. Before each test the app gets a fresh database, the
 * server is started and registered if it is not yet running, the container and server registry are
 * prepared, and a new active identity is inserted and selected. After each test, the app's threads
 * are waited out. Tests enter through the search use case, the home screen, the import screen, the
 * sync receiver or the queue proclet, and read results from the content provider or the server's
 * entries, polling with await.
 */
package com.sydera.myids.bems

import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.app.job.JobScheduler
import android.os.Looper
import android.provider.ContactsContract
import android.view.View
import android.widget.ListView
import androidx.core.app.JobIntentService
import com.sydera.myids.contacts.DeviceContactsProvider
import com.sydera.myids.home.main.AncillaryActivity
import com.sydera.myids.networkframework.service.BackProcessorService
import android.view.ViewGroup
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.sydera.moviusgood.R
import com.sydera.myids.PhoneScreen
import com.sydera.myids.contacts.adapter.ContactContentViewHolder
import com.sydera.myids.home.main.HomeActivity
import bemsserver.DirectoryServer
import com.solmetro.gd.GDAndroid
import com.sydera.myids.contacts.data.manager.GalContactImporter
import com.sydera.myids.contacts.domain.usecase.SearchDirContactUseCase
import com.sydera.myids.contacts.model.Contact
import com.sydera.myids.contacts.presentation.ui.fragments.ContactsFragment
import com.sydera.myids.contacts.provider.ContactsContentProvider
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.localdb.helper.DatabaseHelper
import com.sydera.myids.model.Identity
import com.sydera.myids.networkframework.service.proclets.QueueExchangeContactsProclet
import com.sydera.myids.networkframework.service.receivers.ExchangeSyncReceiver
import com.sydera.myids.util.AppSettings
import com.sydera.myids.util.ContactSyncUtils
import enums.ContactSource
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import resource.Resource

/**
 * The directory jobs of an identity whose contacts come from the directory: a search lists the
 * matching entries and a picked one is imported into the identity, the sync the alarm fires stores the directory's entries, and queued local
 * contacts are sent to the directory.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = MyIDsApplication::class)
class DirectoryJobsTest {

    /**
     * Row id of the identity that setUp inserts; tests filter the app's rows by it.
     */
    private var identityId = 0L

    companion object {
        /** One directory for the process: the container stand-in keeps the servers listed with it. */
        private val directory: DirectoryServer by lazy {
            // The server is never stopped, so entries added by one test (Help Desk, Cy Dunn, Bo
            // Ray, queued contacts) stay for every later test in the process.
            DirectoryServer(0).start().register().apply {
                add("Ann Lee", "Ann", "Lee", "ann.lee@example.org", "+15551230001", "Engineer", "Example Org", "R&D")
            }
        }
    }

    @Before
    fun setUp() {
        // a database of its own: the entries of an earlier test are not taken for this one's
        DatabaseHelper::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        // Reading the port forces the lazy server to start, register and take Ann's entry before
        // BemsServerRegistry.refresh runs.
        directory.port()
        // the text typed on the contacts page in another test is not the one searched here
        ContactsFragment.setCurrentSearchKey(null)
        GDAndroid.getInstance().activityInit(Robolectric.buildActivity(Activity::class.java).create().get())
        BemsServerRegistry.refresh()
        val row = ContentValues()
        row.put("name", "Work")
        row.put("number", "+15550100")
        row.put("active", 1)
        // contacts_use_native takes the source's value, while this class's queries filter the
        // source column by the source's name.
        row.put("contacts_use_native", ContactSource.Exchange.value)
        // The insert's URI ends in the new row id; a null URI fails the test at the !!.
        identityId = MyIDsApplication.context.contentResolver.insert(Identity().uri, row)!!.lastPathSegment!!.toLong()
        MyIDsApplication.settings.selectedIdentityId = identityId
    }

    @After
    fun awaitAppThreads() = PhoneScreen.awaitAppThreads()

    /** Runs the main looper until [done] holds, for at most ten seconds. */
    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        assertTrue(done())
    }

    /** Whether the directory contact is stored (hidden until it is imported into an identity). */
    private fun directoryContactStored(name: String): Boolean {
        // Filters on source and display name only, with no identity or visibility condition.
        MyIDsApplication.context.contentResolver.query(ContactsContentProvider.ContactsUris.contactsUri(), arrayOf("_id"),
            "source=? AND display_name=?", arrayOf(ContactSource.Exchange.name, name), null)!!.use { return it.count > 0 }
    }

    @Test
    fun aDirectorySearchListsTheMatchingEntries() = runBlocking {
        // The flow is collected to its end, so every state it emits is kept; exactly one Success
        // is then required.
        val results = SearchDirContactUseCase(GalContactImporter())("lee").toList()

        val found = results.filterIsInstance<Resource.Success<List<Contact>>>().single().data!!
        assertEquals(listOf("Ann Lee"), found.map { it.getDisplayName() })
        // She is stored with her number, so her row says it has one (what Callback and the call icon read).
        MyIDsApplication.context.contentResolver.query(ContactsContentProvider.ContactsUris.contactsUri(), arrayOf("has_phone_number"),
            "_id=?", arrayOf(found[0].getRowId().toString()), null)!!.use { assertTrue(it.moveToFirst()); assertEquals(1, it.getInt(0)) }
        // Her number is the directory's BusinessPhone, so its row's type is Work.
        MyIDsApplication.context.contentResolver.query(ContactsContentProvider.ContactsUris.dataUri(), arrayOf("data2"),
            "contact_id=? AND mimetype=?", arrayOf(found[0].getRowId().toString(), ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE), null)!!.use {
            assertTrue(it.moveToFirst()); assertEquals(ContactsContract.CommonDataKinds.Phone.TYPE_WORK, it.getInt(0))
        }

        // Picking the result imports it: it is listed among the identity's contacts.
        AppSettings.manager()!!.importContactToIdentity(null, MyIDsApplication.currentIdentity, found[0].getRowId())
        MyIDsApplication.context.contentResolver.query(ContactsContentProvider.ContactsUris.contactsUri(), arrayOf("_id"),
            "identity=? AND in_visible_group=1 AND display_name=?", arrayOf(identityId.toString(), "Ann Lee"), null)!!.use {
            assertEquals(1, it.count)
        }
    }

    /** The results of the directory section of the home screen's contacts page once [text] is typed, laid out. */
    private fun directorySearch(text: String): RecyclerView {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // Typing into the search field starts the directory search on this screen.
        home.findViewById<EditText>(R.id.etSearch).setText(text)
        // The list inside the Exchange section, not another list on the page with the same id.
        val results = home.findViewById<ViewGroup>(R.id.exchange_section_layout).findViewById<RecyclerView>(R.id.lvContacts)
        await { (results.adapter?.itemCount ?: 0) > 0 }
        // measure(0, 0) passes unspecified specs, and the fixed layout then gives the list a size;
        // only laid-out rows have view holders to return.
        results.measure(0, 0)
        results.layout(0, 0, 1080, 1920)
        return results
    }

    @Test
    @Config(qualifiers = PhoneScreen.SIZE)
    fun theContactsPageSearchesTheDirectory() {
        val results = directorySearch("lee")

        assertEquals(1, results.adapter!!.itemCount)
        val row = results.findViewHolderForAdapterPosition(0) as ContactContentViewHolder
        assertEquals("Ann Lee", row.getNameView().text.toString())
        // past the launcher's hint (shown once), a long press on the name opens the row's actions
        results.rootView.findViewById<View>(R.id.launcher_coachmark)?.let { PhoneScreen.press(it, 0) }
        // Held for one second, which is long enough to count as a long press.
        PhoneScreen.press(row.getNameView(), 1_000)
        PhoneScreen.assertShown(row.getFavoriteIconView())
    }

    @Test
    fun aSearchWithNoMatchClearsTheEarlierResults() {
        val results = directorySearch("lee")

        // A second search on the same screen, so the list keeps Ann's row until the new search
        // clears it.
        results.rootView.findViewById<EditText>(R.id.etSearch).setText("nobody")

        await { results.adapter!!.itemCount == 0 }
    }

    @Test
    fun aDirectoryEntryIsCheckedForADuplicateOnItsCompany() {
        // An entry with no first or last name and an empty phone, which shares its company with
        // Ann's entry.
        directory.add("Example Org Help Desk", "", "", "help@example.org", "", "Support", "Example Org")
        val desk = directorySearch("help desk").findViewHolderForAdapterPosition(0) as ContactContentViewHolder

        // The first pick imports the entry; the await polls until exactly one visible row with
        // that name belongs to the identity.
        desk.getContentLayout().performClick()
        await {
            MyIDsApplication.context.contentResolver.query(ContactsContentProvider.ContactsUris.contactsUri(), arrayOf("_id"),
                "identity=? AND in_visible_group=1 AND display_name=?", arrayOf(identityId.toString(), "Example Org Help Desk"), null)!!.use { it.count == 1 }
        }
        // Picked again, it is found among the line's contacts by its company and not imported twice.
        desk.getContentLayout().performClick()
        // The second pick shows a toast containing "already exist" instead.
        await { ShadowToast.getTextOfLatestToast()?.contains("already exist") == true }
    }

    @Test
    fun aDirectoryResultPickedIsImportedWithoutANewDirectoryEntry() {
        val results = directorySearch("lee")
        // Entries are counted before the pick, so entries that other tests left on the shared
        // server do not affect the check.
        val entries = directory.entries.size

        (results.findViewHolderForAdapterPosition(0) as ContactContentViewHolder).getContentLayout().performClick()

        await {
            MyIDsApplication.context.contentResolver.query(ContactsContentProvider.ContactsUris.contactsUri(), arrayOf("_id"),
                "identity=? AND in_visible_group=1 AND display_name=?", arrayOf(identityId.toString(), "Ann Lee"), null)!!.use { it.count == 1 }
        }
        // What would be sent to the directory is sent off the main thread: wait until it is done.
        PhoneScreen.awaitAppThreads()
        // The pick imported Ann locally without adding anything to the directory.
        assertEquals(entries, directory.entries.size)
    }

    @Test
    fun aDeviceContactImportedIntoTheLineIsQueuedAndSentToTheDirectory() {
        // JobIntentService keeps the enqueuer (and its job scheduler) of an earlier test: start anew.
        (JobIntentService::class.java.getDeclaredField("sClassWorkEnqueuer").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        // Registered under the contacts authority, so reads of the device's contacts reach this
        // provider.
        val device = Robolectric.setupContentProvider(DeviceContactsProvider::class.java, ContactsContract.AUTHORITY)
        val name = ContentValues()
        // One name row of a Google account for raw contact 9: display name in data1, given name in
        // data2, family name in data3.
        name.put("raw_contact_id", 9L)
        name.put("contact_id", 9L)
        name.put("mimetype", ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
        name.put("account_type", "com.google")
        name.put("data1", "Dee Park")
        name.put("data2", "Dee")
        name.put("data3", "Park")
        device.insert(ContactsContract.Data.CONTENT_URI, name)
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.findViewById<View>(R.id.btContactsImport).performClick()
        // Opens the screen the import button started, from its recorded intent.
        val screen = Robolectric.buildActivity(AncillaryActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val list = screen.findViewById<ListView>(R.id.cnm_contacts_list)
        // Selects the first listed contact; no row view is needed for the click.
        list.performItemClick(null, 0, list.adapter.getItemId(0))

        // clickMenuItem returns true when the menu item was handled.
        assertTrue(shadowOf(screen).clickMenuItem(R.id.menu_import_contacts))
        shadowOf(Looper.getMainLooper()).idle()

        val scheduler = MyIDsApplication.context.getSystemService(JobScheduler::class.java)
        // The import has scheduled a job for BackProcessorService; the test does not run the job
        // but calls the proclet directly below.
        assertTrue(scheduler.allPendingJobs.any { it.service.className == BackProcessorService::class.java.name })
        // What BackProcessorService hands the proclet for the job ExchangeQueueReceiver started.
        QueueExchangeContactsProclet().handle(Intent()
            .putExtra("com.sydera.myids.networkframework.service.extra.ID", identityId.toInt())
            .putExtra("com.sydera.myids.networkframework.service.extra.SYNC", false).extras)
        // Passes once the server holds an entry named Dee Park.
        await { directory.entries.any { it.optString("DisplayName") == "Dee Park" } }
    }

    @Test
    fun theAlarmSyncStoresTheDirectoryEntriesForTheIdentity() {
        // The identity id is passed as a Long under _id, while the proclet's ID extra takes an
        // Int.
        ExchangeSyncReceiver().onReceive(MyIDsApplication.context, Intent().putExtra("_id", identityId))

        await { directoryContactStored("Ann Lee") }
    }

    @Test
    fun theAlarmSyncGivesAnEntryWithoutANumberNoNumberOfTheEntryBefore() {
        directory.add("Cy Dunn", "Cy", "Dunn", "cy.dunn@example.org", "+15551230002")
        // Bo Ray's BusinessPhone key is removed, so his entry has no phone at all; Cy Dunn, added
        // just before, has a number that must not carry over to Bo Ray.
        directory.add("Bo Ray", "Bo", "Ray", "bo.ray@example.org", "").remove("BusinessPhone")

        ExchangeSyncReceiver().onReceive(MyIDsApplication.context, Intent().putExtra("_id", identityId))

        await { directoryContactStored("Bo Ray") }
        // Waits until the sync's work on other threads ends, so the phone rows read below are
        // final.
        PhoneScreen.awaitAppThreads()
        val bo = MyIDsApplication.context.contentResolver.query(ContactsContentProvider.ContactsUris.contactsUri(), arrayOf("_id"),
            "display_name=?", arrayOf("Bo Ray"), null)!!.use { it.moveToFirst(); it.getLong(0) }
        MyIDsApplication.context.contentResolver.query(ContactsContentProvider.ContactsUris.dataUri(), arrayOf("data1"),
            "contact_id=? AND mimetype=?", arrayOf(bo.toString(), ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE), null)!!.use {
            assertEquals(0, it.count)
        }
    }

    @Test
    fun aQueuedContactIsSentToTheDirectory() {
        val contact = Contact()
        contact.setDisplayName("Cara Moss")
        contact.setIdentity(identityId)
        contact.setHasPhone(true)
        contact.setOutQueued(true)
        // save must succeed; lastInsertedRowId then names the row whose structured name is saved
        // next.
        assertTrue(contact.save())
        ContactSyncUtils.saveContactName(contact.lastInsertedRowId(), "Cara Moss", "Cara", null, "Moss")

        // What BackProcessorService hands the proclet for QueueExchangeContactsProclet.startService.
        QueueExchangeContactsProclet().handle(Intent()
            .putExtra("com.sydera.myids.networkframework.service.extra.ID", identityId.toInt())
            .putExtra("com.sydera.myids.networkframework.service.extra.SYNC", false).extras)

        await { directory.entries.any { it.optString("DisplayName") == "Cara Moss" } }
        // The UniqueId the server gave the new entry is the key that links it to the local row.
        val unique = directory.entries.first { it.optString("DisplayName") == "Cara Moss" }.getString("UniqueId")
        await {
            // The local row whose sync2 holds that id must leave the queue (out_queued 0), which
            // shows the send was recorded.
            MyIDsApplication.context.contentResolver.query(ContactsContentProvider.ContactsUris.contactsUri(), arrayOf("out_queued"),
                "sync2=?", arrayOf(unique), null)!!.use { it.moveToFirst() && it.getInt(0) == 0 }
        }
    }

    @Test
    fun aQueuedContactIsSentWithItsCompanyDepartmentAndJobTitle() {
        val contact = Contact()
        contact.setDisplayName("Dan Roe")
        contact.setIdentity(identityId)
        contact.setHasPhone(true)
        contact.setOutQueued(true)
        contact.setCompanyName("Example Org")
        contact.setFolderName("R&D") // department
        contact.setDepartment("Engineer") // job_title
        assertTrue(contact.save())
        ContactSyncUtils.saveContactName(contact.lastInsertedRowId(), "Dan Roe", "Dan", null, "Roe")

        QueueExchangeContactsProclet().handle(Intent()
            .putExtra("com.sydera.myids.networkframework.service.extra.ID", identityId.toInt())
            .putExtra("com.sydera.myids.networkframework.service.extra.SYNC", false).extras)

        await { directory.entries.any { it.optString("DisplayName") == "Dan Roe" } }
        val entry = directory.entries.first { it.optString("DisplayName") == "Dan Roe" }
        // Company, department and job title must come from the company name, folder name and
        // department setters, in that order.
        assertEquals(listOf("Example Org", "R&D", "Engineer"),
            listOf(entry.getString("CompanyName"), entry.getString("Department"), entry.getString("JobTitle")))
    }
}
