package com.sydera.myids.network.whatsapp.fetch_orgusers

import android.os.Looper
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.messaging.model.RecipientContact
import com.sydera.myids.model.Identity
import com.sydera.myids.network.BackendTest
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** The organisation's names of a line's org contacts, fetched from the backend stand-in. */
@Config(sdk = [35], application = MyIDsApplication::class)
class GetOrgUserNamesWorkerTest : BackendTest() {

    /**
     * Row id of the line made and selected in setup; the contact helpers default to it.
     */
    private var lineId = -1L

    @Before
    fun signedIn() {
        online()
        workManager()
        Identity().deleteWhere(null, null)
        RecipientContact().deleteWhere(null, null)
        account("u-100", "15550001000", "sip-100", "15550002000")
        account("u-200", "15550001001", "sip-200", "15550005000").apply { firstName = "Ann"; lastName = "Lee" }
        MyIDsApplication.settings.token = "tok-100"
        lineId = line("15550002000")
        MyIDsApplication.settings.selectedIdentityId = lineId
    }

    /**
     * Inserts an active line with the signed-in account's SIP password and returns its row id.
     */
    private fun line(number: String): Long {
        val line = Identity()
        line.number = number
        line.sipPassword = "sip-100"
        line.active = true
        return line.insert().also { line.close() }
    }

    private fun orgContact(number: String, line: Long = lineId) {
        RecipientContact(number, line, false, null, "3").insert()
    }

    private fun orgName(number: String, line: Long = lineId): String? = RecipientContact(number, line).orgDisplayName

    /** What a WhatsApp message logged for the line asks for. */
    private fun fetch() = GetOrgUserNamesWorker.contactFixUpForOrgContacts("a WhatsApp message")

    private fun await(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        // Polls for up to 30 seconds. Each pass advances the main looper by a second and sleeps 20
        // ms, so work on other threads can go on.
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            // the work's delay comes due on the device's clock
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            Thread.sleep(20)
        }
    }

    @Test
    fun theOrganisationsNameIsKeptOnTheContact() {
        orgContact("15550005000")
        fetch()
        await("the name kept") { orgName("15550005000") == "Ann Lee" }
    }

    @Test
    fun aContactAfterTenTheOrganisationDoesNotKnowIsNamed() {
        // Ten numbers, 15550060000 to 15550060009, that no seeded account holds are inserted
        // before the one number the backend knows.
        for (i in 0..9) orgContact("1555006000$i")
        orgContact("15550005000")
        fetch()
        await("the eleventh contact named") { orgName("15550005000") == "Ann Lee" }
    }

    @Test
    fun theLineSwitchedToHasItsContactsNamed() {
        // Names were looked up for the first line before the user switched lines.
        fetch()
        // The first fetch ran with no contacts on the first line; the second fetch must still name
        // the new line's contact.
        val other = line("15550003000")
        MyIDsApplication.settings.selectedIdentityId = other
        orgContact("15550005000", other)
        fetch()
        await("the other line's contact named") { orgName("15550005000", other) == "Ann Lee" }
    }
}
