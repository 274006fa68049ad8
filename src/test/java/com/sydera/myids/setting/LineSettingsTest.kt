/*
 * Drives the settings screens the way a user does, starting at the main settings and following
 * each started intent into the next activity. Each test then checks the local Identity row, the
 * backend's stored per-number settings, or both. Before each test, signedIn registers an account,
 * fills the app settings and session with its device number, token and organisation, and inserts
 * one active line selected as current. Server answers arrive asynchronously, so await polls a
 * condition while idling the main looper. next builds each following screen from the intent its
 * predecessor started. Some tests also call online() or workManager() before the screens that need
 * them.
 */
package com.sydera.myids.setting

import android.app.Activity
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import backend.Org
import com.google.android.material.tabs.TabLayout
import com.sydera.moviusgood.R
import com.sydera.myids.PhoneScreen
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.home.main.HomeActivity
import com.sydera.myids.home.main.MyIDsListActivity
import com.sydera.myids.model.Identity
import com.sydera.myids.network.BackendTest
import com.sydera.myids.setting.control.CheckBoxDNDForCalls
import com.sydera.myids.setting.control.SettingCheckboxCF
import com.sydera.myids.setting.main.SettingsMainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog

/**
 * A signed-in user's line settings, opened from the main settings the way the app opens them,
 * against the backend stand-in.
 */
@Config(sdk = [35], application = MyIDsApplication::class)
class LineSettingsTest : BackendTest() {

    /**
     * The line's number keys both the local row and its settings in backend.state.
     */
    private val number = "15550002000"
    /**
     * Stays at -1 until signedIn stores the id returned by the row's insert.
     */
    private var lineId = -1L

    /** What onboarding leaves: the account's device, token and organisation, and its line. */
    @Before
    fun signedIn() {
        // Clears stored lines so each test starts with only the line inserted below.
        Identity().deleteWhere(null, null)
        account("u-100", "15550001000", "sip-100", number)
        MyIDsApplication.settings.deviceNumber = "15550001000"
        MyIDsApplication.settings.token = "tok-100"
        MyIDsApplication.userSession!!.userProfile!!.setOrganizationId("ACME")
        lineId = line(number, "Work")
        MyIDsApplication.settings.selectedIdentityId = lineId
    }

    /**
     * Inserts an active line that shares the account's SIP password and returns its row id. The
     * Identity object is closed once the insert has produced the id.
     */
    private fun line(number: String, name: String): Long {
        val line = Identity()
        line.number = number
        line.name = name
        line.sipPassword = "sip-100"
        line.active = true
        return line.insert().also { line.close() }
    }

    /**
     * Loads a fresh copy on each call, so assertions see what was last written to storage rather
     * than an object held by a screen.
     */
    private fun row(): Identity = Identity().also { it.load(lineId) }

    /**
     * Re-checks every 20 ms and idles the main looper between checks, so callbacks posted by
     * network or worker threads can run. After 30 s the check fails with the given description.
     */
    private fun await(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /**
     * Idles first so that an activity start posted by a click is recorded. Reading
     * nextStartedActivity consumes that intent. The activity is built from the intent itself, so
     * its extras reach the new screen.
     */
    private fun <T : Activity> next(from: Activity, type: Class<T>): T {
        shadowOf(Looper.getMainLooper()).idle()
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    private fun mainSettings(): SettingsMainActivity {
        // The navigator is given the application context, so the started intent is read from the
        // application's shadow rather than from an activity.
        SettingNavigator.startSettings(MyIDsApplication.context, SettingTemplate.MainSettings, R.string.settings)
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        return Robolectric.buildActivity(SettingsMainActivity::class.java, intent).setup().get()
    }

    /** The line's own settings, from the main settings' call settings row. */
    private fun lineSettings(): IdentityCallSettingActivity {
        val main = mainSettings()
        // The !! fails the test if the main settings do not show this row.
        main.findControlView(SettingItem.IdentityText)!!.performClick()
        return next(main, IdentityCallSettingActivity::class.java)
    }

    /** Help, from the main settings' help row. */
    private fun help(): HelpSettingsActivity {
        val main = mainSettings()
        main.findControlView(SettingItem.Help)!!.performClick()
        return next(main, HelpSettingsActivity::class.java)
    }

    @Test
    fun theLinesSettingsOpenFromTheMainSettings() {
        val screen = lineSettings()
        // The line screen must be opened for the selected line's id.
        assertEquals(lineId, screen.identityId())
        assertTrue(screen.findControlView(SettingItem.IdentityDoNotDisturb) is CheckBoxDNDForCalls)
        assertEquals(screen.getString(R.string.settings_call_settings), screen.supportActionBar!!.title)
    }

    @Test
    fun doNotDisturbIsReadBackAndSetWithoutBlankingTheLine() {
        // Turned on elsewhere: the line's settings show the server's state.
        backend.state.store(number, "dnd", "true")
        val screen = lineSettings()
        val row = screen.findControlView(SettingItem.IdentityDoNotDisturb) as CheckBoxDNDForCalls
        // The check state arrives from the server after the screen opens, and the local row is
        // asserted only once it has.
        await("dnd read back") { row.isSettingChecked() }
        assertTrue(row().doNotDisturb)

        row.performClick()
        await("dnd off on the server") { backend.state.setting(number, "dnd") == "false" }
        // Its answer is back before the next change; answers of two changes may come in either order.
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        // The second click turns do-not-disturb back on, so the stored value returns to true.
        row.performClick()
        await("dnd on again on the server") { backend.state.setting(number, "dnd") == "true" }
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        val line = row()
        // After two server round trips the row still holds its number and SIP password, so saving
        // the do-not-disturb answer must not overwrite the other columns.
        assertTrue(line.doNotDisturb)
        assertEquals(number, line.number)
        assertEquals("sip-100", line.sipPassword)
    }

    @Test
    fun callForwardingStoresTheForwardedNumberAndKeepsTheLines() {
        online()
        val forwarding = lineSettings().findControlView(SettingItem.IdentityCallForwarding) as SettingCheckboxCF
        forwarding.performClick()
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as android.app.AlertDialog
        // The number is typed into the forwarding dialog's own phone field before the dialog is
        // confirmed.
        dialog.findViewById<EditText>(R.id.setting_dialog_phone).setText("15550009999")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        await("forward on the server") { backend.state.setting(number, "forward") == "15550009999" }
        // Gives the save's answer time to arrive and be handled before the row is read.
        Thread.sleep(500)
        shadowOf(Looper.getMainLooper()).idle()

        val line = row()
        assertEquals(number, line.number)
        assertEquals("15550009999", line.forwardedNumber)
        assertTrue(line.callForward)
        // The control itself must show forwarding as on once the answer is handled.
        assertTrue(forwarding.isSettingChecked())
    }

    @Test
    fun availabilityShowsTheServersBusinessHoursTimeZone() {
        // The stored zone has three parts separated by '|'. The screen is expected to show the
        // first part with the second in brackets, for example "Europe/Paris(CET)".
        backend.state.store(number, "availability.businessHoursTimezone", "Europe/Paris|CET|+01:00")
        val line = lineSettings()
        line.findControlView(SettingItem.IdentityAvailability)!!.performClick()
        val screen = next(line, SettingAvailActivity::class.java)

        // The schedule is fetched after the availability screen opens, and the screen text is
        // checked only once the fetched zone is in the row.
        await("schedule fetched") { row().businessHoursTimezone == "Europe/Paris|CET|+01:00" }
        shadowOf(Looper.getMainLooper()).idle()
        val zone = screen.findViewById<TextView>(R.id.titleTiemZone)
        assertTrue(zone.text.toString(), zone.text.contains("Europe/Paris(CET)"))
    }

    @Test
    fun privacySwitchedOffReachesTheServer() {
        val main = mainSettings()
        main.findControlView(SettingItem.PrivacySetting)!!.performClick()
        online()
        val privacy = next(main, PrivacySettingsActivity::class.java)
        // Turning the switch off must store gdprSuspended as true on the server, so the stored
        // flag is the inverse of the switch.
        privacy.findViewById<SwitchCompat>(R.id.setting_item_switch).isChecked = false
        await("gdpr on the server") { backend.state.setting(number, "gdprSuspended") == "true" }
    }

    @Test
    @Config(qualifiers = PhoneScreen.SIZE)
    fun aLineIsDeletedFromItsSettingsAndLeavesTheHomeTabs() {
        val other = line("15550003000", "Home")
        // With the extra line, the home screen shows one tab per line. Its TabLayout is kept so
        // the tabs can be checked after the delete.
        val tabs = Robolectric.buildActivity(HomeActivity::class.java).setup().get().findViewById<TabLayout>(R.id.tab_layout)
        assertEquals(2, tabs.tabCount)
        val screen = lineSettings()
        PhoneScreen.assertShown(screen.findViewById(R.id.setting_item_delete_layout))
        screen.findViewById<View>(R.id.setting_item_delete_layout).performClick()
        val dialog = ShadowAlertDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertFalse(Identity().load(lineId))
        assertTrue(Identity().load(other))
        // Tab tags hold line ids, so after the delete only the other line's id remains, and that
        // tab is the selected one.
        assertEquals(listOf<Any>(other), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.tag })
        assertEquals(other, tabs.getTabAt(tabs.selectedTabPosition)!!.tag)
    }

    @Test
    fun diagnosticsAreMailedToSupportWithTheAppVersion() {
        val help = help()
        help.findControlView(SettingItem.RunDiagnostics)!!.performClick()
        val diagnostics = next(help, RunDiagnosticsActivity::class.java)

        // The diagnostics screen starts an intent that wraps the mail intent in EXTRA_INTENT, so
        // the mail's recipients and text are read from the inner intent.
        val mail = shadowOf(diagnostics).nextStartedActivity.getParcelableExtra<android.content.Intent>(android.content.Intent.EXTRA_INTENT)!!
        assertEquals(listOf("support@example.org"), mail.getStringArrayExtra(android.content.Intent.EXTRA_EMAIL)!!.toList())
        // The expected version name is read from the package manager, so the check follows
        // whatever version the build carries.
        val version = diagnostics.packageManager.getPackageInfo(diagnostics.packageName, 0).versionName
        assertTrue(mail.getStringExtra(android.content.Intent.EXTRA_TEXT)!!.contains(diagnostics.getString(R.string.cc_app_version) + " : $version (1)"))
    }

    @Test
    fun theLinesCallRingtoneIsPicked() {
        val main = mainSettings()
        main.findControlView(SettingItem.Sounds)!!.performClick()
        val sounds = next(main, ManageSoundsActivity::class.java)
        sounds.findControlView(SettingItem.IdentityCallRingtone)!!.performClick()
        val ringtones = next(sounds, RingtoneSettingActivity::class.java)
        // Clicking position 0 of the list must store "Silent" as the line's ringtone.
        ringtones.findViewById<android.widget.ListView>(R.id.setting_item_listview).performItemClick(null, 0, 0)
        assertEquals("Silent", row().callRingtone)
    }

    @Test
    fun helpShowsTheFaq() {
        val help = help()
        help.findControlView(SettingItem.HelpFAQ)!!.performClick()
        val faq = next(help, SettingActivity::class.java)
        assertEquals(faq.getString(R.string.faq_moviusnumber_header), faq.findViewById<TextView>(R.id.setting_item_label).text.toString())
    }

    @Test
    fun contactSupportShowsTheOrganisationsSupportPhone() {
        // The start's authorized container result has the organisation of the management server's
        // settings evaluated (GetOrgWorker), whose branding gives the support phone.
        backend.state.seed(java.io.File("stubs/backend/seed-example.json").readText())
        online()
        workManager()
        // The start screen is built only so that its authorization path evaluates the
        // organisation. await then idles the looper in one-second steps until the support phone
        // appears in the profile.
        Robolectric.buildActivity(com.sydera.myids.home.main.StartActivity::class.java).setup()
        await("the organisation evaluated") {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
            MyIDsApplication.userSession!!.userProfile!!.getConfigValue("supportPhone") != null
        }
        val help = help()
        help.findControlView(SettingItem.CustomerCare)!!.performClick()
        val support = next(help, CustomerCareSettingActivity::class.java)
        val phones = support.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.phoneRecyclerView)
        // Rows appear only after the support numbers are loaded, so the first child is read once
        // the list has children.
        await("the support numbers") { phones.childCount > 0 }
        assertEquals("+15550009999", phones.getChildAt(0).findViewById<TextView>(R.id.testviewNumEmail).text.toString())
    }

    @Test
    fun aSuspendedConsentShowsThePrivacySwitchOff() {
        // Sets the suspended consent directly in the profile, with no server call, before the
        // privacy screen opens.
        MyIDsApplication.userSession!!.userProfile!!.applyConfigValue("gdprSuspendedState", "true")
        val main = mainSettings()
        main.findControlView(SettingItem.PrivacySetting)!!.performClick()
        val privacy = next(main, PrivacySettingsActivity::class.java)
        assertFalse(privacy.findViewById<SwitchCompat>(R.id.setting_item_switch).isChecked)
    }

    @Test
    fun addingALineWithoutAWebPasswordSaysItCouldNotBeCreated() {
        // Gives the account a second number, so the add screen has something to offer.
        backend.state.accounts["u-100"]!!.identities.add("15550003000")
        MyIDsApplication.userSession!!.profile!!.userId = "u-100"
        MyIDsApplication.userSession!!.profile!!.sipPassword = "sip-100"
        // A missing web password is the case under test.
        MyIDsApplication.settings.webPassword = null
        online()
        val main = mainSettings()
        SettingUtil.startSettingActivity(main, SettingTemplate.IdentityAdd, null, false)
        val add = next(main, IdentityAddActivity::class.java)
        val spinner = add.findControlView(SettingItem.IdentityNumber)!!.findViewById<android.widget.Spinner>(R.id.settings_item_spinner)
        // The spinner grows past one entry once the offered numbers arrive, and the last entry is
        // picked.
        await("the numbers") { spinner.count > 1 }
        spinner.setSelection(spinner.count - 1)
        shadowOf(Looper.getMainLooper()).idle()
        // Saving first asks for confirmation, and the dialog's positive button confirms it.
        shadowOf(add).clickMenuItem(R.id.setting_save)
        (ShadowAlertDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The refusal must be shown as the could-not-create toast.
        assertEquals(add.getString(R.string.could_not_create_identity), org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun leavingTheAddScreenDropsOnlyItsPendingLine() {
        val main = mainSettings()
        SettingUtil.startSettingActivity(main, SettingTemplate.IdentityAdd, null, false)
        val add = next(main, IdentityAddActivity::class.java)
        // Opening the add screen already stores a pending row, which must exist before the user
        // saves anything.
        val pending = add.identityId()
        assertTrue(Identity().load(pending))
        assertTrue(add.findControlView(SettingItem.IdentityNumber) is com.sydera.myids.setting.control.SlsSpinnerControl)

        add.onBackPressed()
        // Going back removes that pending row, while the signed-in line from signedIn stays.
        assertFalse(Identity().load(pending))
        assertTrue(Identity().load(lineId))
    }

    @Test
    @Config(qualifiers = PhoneScreen.SIZE)
    fun aNumberPickedOnTheAddScreenIsListedOnceSavedAndPickedOnHome() {
        // A user with no line yet adds it from the line list.
        Identity().deleteWhere(null, null)
        backend.state.accounts["u-100"]!!.identities.add("15550003000")
        MyIDsApplication.userSession!!.profile!!.userId = "u-100"
        MyIDsApplication.userSession!!.profile!!.sipPassword = "sip-100"
        // Here the web password is set, so the line can be created, unlike the test that expects a
        // refusal.
        MyIDsApplication.settings.webPassword = "sip-100"
        online()
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        shadowOf(home).clickMenuItem(android.R.id.home)
        val list = next(home, MyIDsListActivity::class.java)
        val rows = list.findViewById<android.widget.ListView>(R.id.my_ids_list)
        PhoneScreen.assertShown(list.findViewById(R.id.my_ids_app_settings))
        PhoneScreen.assertShown(list.findViewById(R.id.my_ids_add))
        list.findViewById<View>(R.id.my_ids_add).performClick()
        val add = next(list, IdentityAddActivity::class.java)
        val spinner = add.findControlView(SettingItem.IdentityNumber)!!.findViewById<android.widget.Spinner>(R.id.settings_item_spinner)
        // The spinner must hold two entries once the numbers arrive, and index 1 is picked below.
        await("the numbers") { spinner.count == 2 }
        // The line being added is not listed before it is saved (the list has reloaded by now).
        assertEquals(0, rows.adapter.count)
        spinner.setSelection(1)
        shadowOf(Looper.getMainLooper()).idle()
        shadowOf(add).clickMenuItem(R.id.setting_save)
        (ShadowAlertDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Creation ends with the add screen finishing. The backend must then record the account's
        // organisation for the new number.
        await("the line created") { add.isFinishing }
        assertEquals("ACME", backend.state.setting("15550003000", "organization"))
        // The list reloads after the creation and shows the saved line.
        await("the new line listed") { rows.adapter.count == 1 }

        shadowOf(rows).performItemClick(0)
        // Tapping the row sets the list screen's result. That result is handed to home by hand,
        // because the two activities were built separately and Robolectric does not pass it along.
        shadowOf(home).receiveResult(list.intent, shadowOf(list).resultCode, shadowOf(list).resultIntent)
        val tabs = home.findViewById<TabLayout>(R.id.tab_layout)
        // Home must select the tab whose tag is the new line's id.
        assertEquals(add.identityId(), tabs.getTabAt(tabs.selectedTabPosition)!!.tag)
    }

    @Test
    fun callFeedbackReachesTheLogCollector() {
        // The user id is what the collector records as logId.
        MyIDsApplication.settings.userId = "u-100"
        online()
        workManager()
        val help = help()
        help.findControlView(SettingItem.CallFeedBack)!!.performClick()
        val feedback = next(help, com.sydera.myids.datacalls.ui.CallFeedbackActivity::class.java)
        assertEquals("Submit", feedback.findViewById<Button>(R.id.btSubmitFeedback).text.toString())
        feedback.findViewById<View>(R.id.btSubmitFeedback).performClick()
        await("the call report at the collector") {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
            // The collector must receive a /log/metadata entry whose logId is the user id.
            backend.state.feedback.any { it["path"] == "/log/metadata" && it["logId"] == "u-100" }
        }
        // The log goes out as it was when its upload began, though the app keeps writing to it.
        val log = java.io.File(feedback.filesDir, "upload.log").apply { writeText("one\n") }
        // The body is made from a four-byte file ("one\n"), and its length is read at once.
        // Appending four more bytes makes the file eight bytes long, yet writeTo must still write
        // only the first four.
        val body = com.sydera.myids.network.callFeedback.CallFeedbackClient().toRequestBody(log)
        val length = body.contentLength()
        log.appendText("two\n")
        assertEquals(length, okio.Buffer().also { body.writeTo(it) }.size())
    }

    @Test
    fun aPhotoPickedForTheLineIsKeptAsItsProfilePhoto() {
        val line = lineSettings()
        line.findControlView(SettingItem.IdentityProfile)!!.performClick()
        val profile = next(line, IdentityProfileSettingActivity::class.java)
        profile.findViewById<View>(R.id.setting_profile_change_image).performClick()
        // Changing the image starts an ACTION_PICK request. Its result is answered below with the
        // URI of a 20x10 PNG written to the cache.
        val pick = shadowOf(profile).nextStartedActivityForResult
        assertEquals(android.content.Intent.ACTION_PICK, pick.intent.action)
        val image = java.io.File(profile.cacheDir, "picked.png")
        image.outputStream().use {
            android.graphics.Bitmap.createBitmap(20, 10, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it)
        }
        shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK, android.content.Intent().setData(android.net.Uri.fromFile(image)))
        // The row's photo path ends with UserPhotoThumb once the picked image has been stored, and
        // the file must not be empty.
        await("the photo kept") { row().profilePhoto?.endsWith("UserPhotoThumb") == true }
        assertTrue(java.io.File(row().profilePhoto!!).length() > 0)
    }

    @Test
    fun aWidePhotoKeepsItsShapeInTheProfileThumbnail() {
        val line = lineSettings()
        line.findControlView(SettingItem.IdentityProfile)!!.performClick()
        val profile = next(line, IdentityProfileSettingActivity::class.java)
        profile.findViewById<View>(R.id.setting_profile_change_image).performClick()
        val pick = shadowOf(profile).nextStartedActivityForResult
        val image = java.io.File(profile.cacheDir, "wide.png")
        image.outputStream().use {
            android.graphics.Bitmap.createBitmap(1000, 500, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it)
        }
        shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK, android.content.Intent().setData(android.net.Uri.fromFile(image)))
        await("the photo kept") { row().profilePhoto?.endsWith("UserPhotoThumb") == true }
        val thumb = android.graphics.BitmapFactory.decodeFile(row().profilePhoto!!)
        // A 1000x500 source must give a thumbnail twice as wide as it is tall, whatever its size.
        assertEquals(2 * thumb.height, thumb.width)
    }

    @Test
    fun theLinesE911AddressIsEditedAndShown() {
        val saved = row()
        // The status is set to 1 both in the row and on the server, so the E911 row opens the info
        // screen with the saved address.
        saved.e911Status = 1
        saved.e911PersonalInfo = "Ann, Lee, 1, Main Street, Springfield, Clark, OH, 45501"
        saved.save(lineId)
        backend.state.store(number, "e911Status", "1")
        val line = lineSettings()
        line.findControlView(SettingItem.E911PersonelInformation)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val screen = Robolectric.buildActivity(E911InfoActivity::class.java, shadowOf(line).nextStartedActivity).setup()
        val info = screen.get()
        assertEquals(saved.e911PersonalInfo, info.findViewById<TextView>(R.id.e911Address).text.toString())
        // The info screen is paused and stopped while the address is edited. Restarting it later
        // checks that it shows the updated row when it returns.
        screen.pause().stop()
        assertEquals("Continue", info.findViewById<Button>(R.id.continueonboard).text.toString())
        info.findViewById<View>(R.id.continueonboard).performClick()
        val edit = next(info, E911EditInfoActivity::class.java)
        assertEquals(saved.e911PersonalInfo, edit.findViewById<TextView>(R.id.e911Address).text.toString())
        assertEquals("Continue", edit.findViewById<Button>(R.id.continueonboard).text.toString())
        edit.findViewById<View>(R.id.continueonboard).performClick()
        val address = next(edit, E911NewAddressActivity::class.java)
        address.findViewById<EditText>(R.id.setting_item_edittext).apply {
            setText("Ann, Lee, 2, Oak Road, Springfield, Clark, OH, 45502")
            // IME_ACTION_DONE submits the typed address, which is then written to the row.
            onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE)
        }
        await("the new address kept") { row().e911PersonalInfo == "Ann, Lee, 2, Oak Road, Springfield, Clark, OH, 45502" }
        screen.restart().start().resume()
        assertEquals(row().e911PersonalInfo, info.findViewById<TextView>(R.id.e911Address).text.toString())
    }

    @Test
    fun theE911TermsAreAcceptedBeforeTheAddress() {
        // With organisation terms but no accepted status on the line, the E911 row opens the terms
        // screen first.
        backend.state.addOrg(Org().apply { orgId = "ACME"; terms = "Service terms"; e911Terms = "E911 terms" })
        val line = lineSettings()
        line.findControlView(SettingItem.E911PersonelInformation)!!.performClick()
        val terms = next(line, E911TCActivity::class.java)
        await("the E911 terms") { terms.termsText == "E911 terms" }
        // Switching acceptance on stores status 1 in the row, and then the new-address screen
        // opens.
        terms.findViewById<SwitchCompat>(R.id.setting_item_switch).isChecked = true
        await("the accepted status") { row().e911Status == 1 }
        next(terms, E911NewAddressActivity::class.java)
    }

    @Test
    fun theLinesE911RowFollowsTheServersStatus() {
        // The line was registered on the server elsewhere.
        backend.state.store(number, "e911Status", "1")
        val line = lineSettings()
        await("the status read") { row().e911Status == 1 }
        assertEquals(number, row().number)
        line.findControlView(SettingItem.E911PersonelInformation)!!.performClick()
        // With status 1 read from the server, the E911 row skips the terms and opens the edit
        // screen.
        next(line, E911EditInfoActivity::class.java)
    }

    @Test
    fun switchingTheLineToAppContactsIsConfirmed() {
        // The container authorizes at the start; here as the other tests authorize it.
        com.solmetro.gd.GDAndroid.getInstance().activityInit(Robolectric.buildActivity(Activity::class.java).create().get())
        val line = lineSettings()
        line.findControlView(SettingItem.IdentityContacts)!!.performClick()
        val contacts = next(line, com.sydera.myids.contacts.presentation.ui.SettingContactActivity::class.java)
        // Choosing the second source asks for confirmation, which the positive button gives.
        contacts.findViewById<android.widget.RadioButton>(R.id.radio_button_2).isChecked = true
        (ShadowAlertDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(contacts.getString(R.string.using_local_contacts), org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        // The toast confirms the switch, and the row stores the numeric value of the chosen
        // source.
        assertEquals(enums.ContactSource.Norrizo.value, row().contactsUse)
    }

    @Test
    fun anExtensionIsDeletedFromItsRow() {
        // The backend keys extensions by line number. The line starts with two extensions.
        backend.state.extensions[number] = mutableListOf("1001", "1002")
        val line = lineSettings()
        line.findControlView(SettingItem.IdentityCallHandling)!!.performClick()
        val screen = next(line, IdentityExtensionActivity::class.java)
        val list = screen.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.drag_and_drop_numberslist)
        await("the extension rows") { list.childCount > 0 }
        assertEquals(2, list.adapter!!.itemCount)
        // Deleting the first row removes "1001". "1002" must then be left in the local row, on the
        // server and in the adapter.
        list.getChildAt(0).findViewById<View>(R.id.delete_extension_number).performClick()
        await("the extension gone from the line") { row().broadcastExtensions == "1002" }
        assertEquals(listOf("1002"), backend.state.extensions[number])
        assertEquals(1, list.adapter!!.itemCount)
    }
}
