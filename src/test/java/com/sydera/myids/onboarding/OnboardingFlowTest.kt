/*
 * Drives a new user's onboarding through the app's activities and fragments under Robolectric.
 * StartActivity hands over to OnBoardingActivity, the walkthrough and terms are clicked through,
 * and then the organisation code, username and device number are entered against the backend.
 * Setup seeds one organisation and one account with a single identity number. signInScreen reaches
 * the manual sign-in fragment, and onboard goes on from there to the home screen; each test builds
 * on one or both. Waits poll a condition while idling the main looper, because some steps complete
 * only after later tasks have run.
 */
package com.sydera.myids.onboarding

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import app.permissions.StartupPermissions
import backend.Account
import backend.Org
import com.sydera.moviusgood.R
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.corevoip.sip.SipAccountManager2
import com.sydera.myids.coreapplication.corevoip.sip.SipCallManager
import com.sydera.myids.home.main.HomeActivity
import com.sydera.myids.home.main.MyIDsListActivity
import com.sydera.myids.home.main.StartActivity
import com.sydera.myids.model.Identity
import com.sydera.myids.network.BackendTest
import com.sydera.myids.onboarding.ui.ManualOnboardingFragment
import com.sydera.myids.onboarding.ui.OnBoardDeviceNumberFragment
import com.sydera.myids.onboarding.ui.OnBoardingActivity
import com.sydera.myids.setting.IdentityAddActivity
import com.sydera.myids.util.ConfigLoader
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

/**
 * A new user's onboarding from the start, through the screens, against the backend stand-in.
 */
@Config(sdk = [35], application = MyIDsApplication::class)
class OnboardingFlowTest : BackendTest() {

    @Before
    fun seed() {
        // The database outlives a test in this JVM: no line is left from another one.
        Identity().deleteWhere(null, null)
        workManager()
        // ACME is the code typed on the sign-in screen. The account's device number, SIP password
        // and single identity 15550002000 are the values the later assertions expect.
        backend.state.addOrg(Org().apply { orgId = "ACME"; marketCode = "ACME"; name = "Acme Corp"; eulaRequired = true; terms = "Acme terms" })
        backend.state.addAccount(Account().apply {
            userId = "u-100"; username = "alice@acme.example"; orgId = "ACME"
            deviceNumber = "15550001000"; sipPassword = "sip-100"; identities.add("15550002000")
        })
    }

    private fun await(what: String, condition: () -> Boolean) {
        // Polls for up to ten seconds, running due main-looper tasks and sleeping 20 ms on each
        // pass.
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /**
     * Returns the fragment now in the activity's fragment container; the cast means this works
     * only on OnBoardingActivity.
     */
    private fun Activity.current() = (this as OnBoardingActivity).supportFragmentManager.findFragmentById(R.id.fragment_place)

    private fun Activity.type(id: Int, text: String) = findViewById<TextView>(id).setText(text)

    /** From the start to the organisation and user screen, through welcome, walkthrough and terms. */
    private fun signInScreen(): OnBoardingActivity {
        // With every startup permission granted, StartActivity is expected to go straight to
        // OnBoardingActivity, which is then built from the very intent StartActivity fired.
        shadowOf(MyIDsApplication.instance).grantPermissions(*StartupPermissions.PERMISSIONS)
        val start = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val next = shadowOf(start).nextStartedActivity
        assertEquals(OnBoardingActivity::class.java.name, next.component!!.className)
        val onboarding = Robolectric.buildActivity(OnBoardingActivity::class.java, next).setup().get()

        onboarding.findViewById<View>(R.id.signin_tv).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The walkthrough fragment's root view is the ViewPager itself.
        val pager = onboarding.current()!!.requireView() as ViewPager
        val titles = onboarding.resources.getStringArray(R.array.onboarding_walkthrough_titles)
        for (page in titles.indices) {
            await("walkthrough page $page") { pager.childCount > 0 }
            // A ViewPager keeps neighbouring pages as children too, so the shown page is found by
            // matching its title to the current item's title rather than by child index.
            val shown = (0 until pager.childCount).map { pager.getChildAt(it) }
                .first { it.findViewById<TextView>(R.id.tvTitle).text == titles[pager.currentItem] }
            shown.findViewById<View>(R.id.btnNavigation).performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        onboarding.findViewById<View>(R.id.accept_terms_agree).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(onboarding.current() is ManualOnboardingFragment)
        return onboarding
    }

    /** From the start through onboarding to the home screen, the seed's number set up. */
    private fun onboard(): OnBoardingActivity {
        // As at the app's start: the SIP account is made before onboarding, with no number yet.
        SipAccountManager2.getInstance().recreateAccounts("start")
        // Onboarding starts only once the SIP account exists. The full-flow test later checks that
        // this account moves to the device number.
        await("SIP account") { SipCallManager.sipAccount != null }
        val onboarding = signInScreen()

        onboarding.type(R.id.company_id_edt, "ACME")
        onboarding.type(R.id.username_edt, "alice@acme.example")
        onboarding.findViewById<View>(R.id.verify_me_btn).performClick()
        await("device number screen") { onboarding.current() is OnBoardDeviceNumberFragment }
        // After verification, the session profile holds the account's SIP password.
        assertEquals("sip-100", MyIDsApplication.userSession!!.profile!!.sipPassword)
        // The next start reads back the organisation signed in to.
        assertEquals("ACME", ConfigLoader.loadConfig(onboarding).userProfile!!.getConfigValue("organizationId"))

        onboarding.type(R.id.device_number_edt, "15550001000")
        onboarding.findViewById<View>(R.id.send_verification_btn).performClick()
        // The number list is filled only once the backend answers, so the wait is on its adapter
        // being set.
        await("SLS numbers") { onboarding.findViewById<ListView>(R.id.list_plans)?.adapter != null }
        val numbers = onboarding.findViewById<ListView>(R.id.list_plans)
        assertEquals("15550002000", numbers.adapter.getItem(0))

        onboarding.findViewById<View>(R.id.add_new_id).performClick()
        // peekNextStartedActivity leaves the intent in place, so a test can still take it with
        // nextStartedActivity.
        await("home screen") { shadowOf(onboarding).peekNextStartedActivity() != null }
        return onboarding
    }

    @Test
    fun newUserSignsInAndSetsUpTheBusinessNumber() {
        val onboarding = onboard()

        assertEquals(HomeActivity::class.java.name, shadowOf(onboarding).nextStartedActivity.component!!.className)
        val line = MyIDsApplication.currentIdentity!!
        assertEquals("15550002000", line.number)
        assertEquals("sip-100", line.sipPassword)
        // The name setting the backend stores for the number must match the name the line got on
        // the device.
        assertEquals(line.name, backend.state.setting("15550002000", "name"))
        assertTrue(MyIDsApplication.userSession!!.profile!!.isVerified())
        // The SIP account made before onboarding, with no number, must end up on the device number
        // that was entered.
        await("SIP account on the device number") { SipCallManager.sipAccount?.device == "15550001000" }
    }

    @Test
    fun theNewUserCanAddASecondLineFromTheLineList() {
        onboard()
        val list = Robolectric.buildActivity(MyIDsListActivity::class.java).setup().get()
        // The line list must show exactly the one line onboarding set up before the add button is
        // tried.
        await("the line listed") { list.findViewById<ListView>(R.id.my_ids_list).count == 1 }
        list.findViewById<View>(R.id.my_ids_add).performClick()
        assertEquals(IdentityAddActivity::class.java.name, shadowOf(list).nextStartedActivity.component!!.className)
    }

    @Test
    fun theLineTheBackendHandsOutRegistersItsVoicemail() {
        // Voicemail is switched on for the account before onboarding, so the number handed out
        // comes with it.
        backend.state.accountByUsername("alice@acme.example")!!.apply { voicemailAllowed = true; vvmEnabled = true }
        onboard()

        await("voicemail registration") { backend.state.vvm["15550002000"] != null }
    }

    @Test
    fun wrongOrganisationCodeIsRefused() {
        val onboarding = signInScreen()

        // No organisation NOPE is seeded, so verification is refused with a toast and the manual
        // screen stays.
        onboarding.type(R.id.company_id_edt, "NOPE")
        onboarding.type(R.id.username_edt, "alice@acme.example")
        onboarding.findViewById<View>(R.id.verify_me_btn).performClick()
        await("error toast") { ShadowToast.getLatestToast() != null }

        assertEquals(onboarding.getString(R.string.marketcode_error_orgnotfound), ShadowToast.getTextOfLatestToast())
        assertTrue(onboarding.current() is ManualOnboardingFragment)
    }

    @Test
    fun appNotOnTheAllowListGoesNoFurther() {
        val onboarding = signInScreen()
        // The allow list is set on the session profile once the sign-in screen is up and before
        // verification, and it names only otherapp.
        MyIDsApplication.userSession!!.profile!!.allowedAppNames = "otherapp"

        onboarding.type(R.id.company_id_edt, "ACME")
        onboarding.type(R.id.username_edt, "alice@acme.example")
        onboarding.findViewById<View>(R.id.verify_me_btn).performClick()
        await("error dialog") { ShadowAlertDialog.getLatestAlertDialog() != null }

        assertEquals(onboarding.getString(R.string.allowed_application_name_error),
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString())
        assertTrue(onboarding.current() is ManualOnboardingFragment)
    }
}
