package com.sydera.myids.bems

import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.os.Looper
import bemsserver.DirectoryServer
import com.solmetro.gd.GDAndroid
import com.sydera.myids.contacts.data.manager.GalContactImporter
import com.sydera.myids.contacts.domain.usecase.SearchDirContactUseCase
import com.sydera.myids.contacts.model.Contact
import com.sydera.myids.contacts.provider.ContactsContentProvider
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.model.Identity
import com.sydera.myids.networkframework.service.proclets.QueueExchangeContactsProclet
import com.sydera.myids.networkframework.service.receivers.ExchangeSyncReceiver
import com.sydera.myids.util.AppSettings
import com.sydera.myids.util.ContactSyncUtils
import enums.ContactSource
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import resource.Resource

/**
 * The directory jobs of an identity whose contacts come from the directory: a search lists the
 * matching entries and a picked one is imported into the identity, the sync the alarm fires stores the directory's entries, and queued local
 * contacts are sent to the directory.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = MyIDsApplication::class)
class DirectoryJobsTest {

    private var identityId = 0L

    companion object {
        /** One directory for the process: the container stand-in keeps the servers listed with it. */
        private val directory: DirectoryServer by lazy {
            DirectoryServer(0).start().register().apply {
                add("Ann Lee", "Ann", "Lee", "ann.lee@example.org", "+15551230001", "Engineer", "Example Org", "R&D")
            }
        }
    }

    @Before
    fun setUp() {
        directory.port()
        GDAndroid.getInstance().activityInit(Robolectric.buildActivity(Activity::class.java).create().get())
        BemsServerRegistry.refresh()
        val row = ContentValues()
        row.put("name", "Work")
        row.put("number", "+15550100")
        row.put("active", 1)
        row.put("contacts_use_native", ContactSource.Exchange.value)
        identityId = MyIDsApplication.context.contentResolver.insert(Identity().uri, row)!!.lastPathSegment!!.toLong()
        MyIDsApplication.settings.selectedIdentityId = identityId
    }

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
        MyIDsApplication.context.contentResolver.query(ContactsContentProvider.ContactsUris.contactsUri(), arrayOf("_id"),
            "source=? AND display_name=?", arrayOf(ContactSource.Exchange.name, name), null)!!.use { return it.count > 0 }
    }

    @Test
    fun aDirectorySearchListsTheMatchingEntries() = runBlocking {
        val results = SearchDirContactUseCase(GalContactImporter())("lee").toList()

        val found = results.filterIsInstance<Resource.Success<List<Contact>>>().single().data!!
        assertEquals(listOf("Ann Lee"), found.map { it.getDisplayName() })

        // Picking the result imports it: it is listed among the identity's contacts.
        AppSettings.manager()!!.importContactToIdentity(null, MyIDsApplication.currentIdentity, found[0].getRowId())
        MyIDsApplication.context.contentResolver.query(ContactsContentProvider.ContactsUris.contactsUri(), arrayOf("_id"),
            "identity=? AND in_visible_group=1 AND display_name=?", arrayOf(identityId.toString(), "Ann Lee"), null)!!.use {
            assertEquals(1, it.count)
        }
    }

    @Test
    fun theAlarmSyncStoresTheDirectoryEntriesForTheIdentity() {
        ExchangeSyncReceiver().onReceive(MyIDsApplication.context, Intent().putExtra("_id", identityId))

        await { directoryContactStored("Ann Lee") }
    }

    @Test
    fun aQueuedContactIsSentToTheDirectory() {
        val contact = Contact()
        contact.setDisplayName("Cara Moss")
        contact.setIdentity(identityId)
        contact.setHasPhone(true)
        contact.setOutQueued(true)
        assertTrue(contact.save())
        ContactSyncUtils.saveContactName(contact.lastInsertedRowId(), "Cara Moss", "Cara", null, "Moss")

        // What BackProcessorService hands the proclet for QueueExchangeContactsProclet.startService.
        QueueExchangeContactsProclet().handle(Intent()
            .putExtra("com.sydera.myids.networkframework.service.extra.ID", identityId.toInt())
            .putExtra("com.sydera.myids.networkframework.service.extra.SYNC", false).extras)

        await { directory.entries.any { it.optString("DisplayName") == "Cara Moss" } }
        val unique = directory.entries.first { it.optString("DisplayName") == "Cara Moss" }.getString("UniqueId")
        await {
            MyIDsApplication.context.contentResolver.query(ContactsContentProvider.ContactsUris.contactsUri(), arrayOf("out_queued"),
                "sync2=?", arrayOf(unique), null)!!.use { it.moveToFirst() && it.getInt(0) == 0 }
        }
    }
}
