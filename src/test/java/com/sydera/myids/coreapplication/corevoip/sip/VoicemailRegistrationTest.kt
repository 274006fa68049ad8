/*
 * Drives the app's voicemail registration against an AdkBackend started for each test. setUp
 * points the API client at it, clears saved voicemail settings and resets the database helper.
 * tearDown stops the backend and clears the SIP call manager's lines. The first test seeds a
 * backend account and a matching local line, then starts the SIP stack and waits for a stored
 * voicemail status. The second calls the registration client directly and checks the profile flag
 * it sets.
 */
package com.sydera.myids.coreapplication.corevoip.sip

import android.content.ContentValues
import android.content.Context
import android.os.Looper
import backend.Account
import backend.AdkBackend
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.localdb.helper.DatabaseHelper
import com.sydera.myids.model.Identity
import com.sydera.myids.model.Profile
import com.sydera.myids.network.ApiServiceFactory
import com.sydera.myids.network.register_vvm.RegisterVVMClient
import com.sydera.myids_vvm.sms.ConnectivityHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import kotlinx.coroutines.runBlocking

/** Once the SIP stack registers, the current line's voicemail is registered with the backend. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = MyIDsApplication::class)
class VoicemailRegistrationTest {
    private lateinit var backend: AdkBackend

    @Before
    fun setUp() {
        backend = AdkBackend(0).start()
        // API calls made through ApiServiceFactory now go to this backend.
        ApiServiceFactory.baseUrl = backend.url()
        // This keeps voicemail state saved by an earlier test from carrying over.
        MyIDsApplication.context.getSharedPreferences("vvm_settings", Context.MODE_PRIVATE).edit().clear().commit()
        newDatabase()
    }

    @After
    fun tearDown() {
        backend.stop()
        newDatabase()
        // Later tests register lines of their own.
        SipCallManager.accountMap.clear()
        SipCallManager.sipAccount = null
    }

    /** The helper keeps one instance per process; this test's lines stay in its own data dir. */
    private fun newDatabase() {
        DatabaseHelper::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    /** Items 1 and 2: the number the backend hands out has 11 digits (15550100000 on). */
    @Test
    fun sipRegistrationRegistersTheLinesVoicemail() {
        backend.state.addAccount(Account().apply {
            userId = "u-1"; deviceNumber = "15550001000"; sipPassword = "sip-1"; identities.add("15550002000")
        })
        val row = ContentValues()
        row.put("name", "Work")
        // The number and SIP password match the account seeded above, and voicemail is both
        // allowed and enabled for the line.
        row.put("number", "15550002000")
        row.put("active", 1)
        row.put("sip_password", "sip-1")
        row.put("voicemail_allowed", 1)
        row.put("vvm_enabled", 1)
        val id = MyIDsApplication.context.contentResolver.insert(Identity().uri, row)!!.lastPathSegment!!.toLong()
        MyIDsApplication.settings.selectedIdentityId = id
        MyIDsApplication.settings.deviceNumber = "15550001000"
        // As the sign-in leaves it: the user's profile read back.
        MyIDsApplication.userSession!!.profile = Profile()

        SipAccountManager2.getInstance().startSipStack("test", true)

        val end = System.currentTimeMillis() + 10_000
        // The loop idles the main looper and sleeps 50 ms at a time until a voicemail status is
        // stored or 10 seconds pass. If it times out, the lookups below fail.
        while (ConnectivityHelper.preferences().getVvmStatus() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        // The backend keeps the virtual number it issued for each line number, and the app must
        // have saved that same value as a number.
        val virtual = backend.state.vvm["15550002000"]!!["virtualNumber"]!!
        assertEquals(11, virtual.length)
        assertEquals(virtual.toLong(), ConnectivityHelper.preferences().getVvmNumber())
        assertEquals("ACTIVATED", ConnectivityHelper.preferences().getVvmStatus())
    }

    @Test
    fun aConfirmedRegistrationMarksTheProfilesVoicemailActive() = runBlocking {
        backend.state.addAccount(Account().apply {
            userId = "u-1"; deviceNumber = "15550001000"; sipPassword = "sip-1"; identities.add("15550002000")
        })
        val profile = Profile()
        MyIDsApplication.userSession!!.profile = profile

        // The device number, SIP password and line number are the ones seeded in the backend
        // account.
        RegisterVVMClient().getRegisterVVM("15550001000", "sip-1", "15550002000")

        assertTrue(profile.isVvmActive)
    }
}
