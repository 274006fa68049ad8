/*
 * Dispatches clicks on setting controls, opens the matching settings screens and builds support
 * e-mails with attached logs. handleAction resolves the identity id, then either calls
 * startSettingActivity, which turns a template into an activity class and extras, or updates
 * sibling controls, stored values and server state itself. The lookup maps are filled once in init
 * and read by getTemplateForControl, the title getters and getDayAbbreviation. Forwarding and
 * do-not-disturb changes reach the server in coroutines, and a forwarding status read waits on
 * forwardingSet. Contact-source and forwarding-number changes go through dialogs whose buttons
 * save the new value or restore the old one.
 */
package com.sydera.myids.setting

import android.app.AlertDialog
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageInfo
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.Toast

import androidx.appcompat.app.AlertDialog as CompatAlertDialog
import androidx.core.content.FileProvider

import com.sydera.moviusgood.R
import com.sydera.myids.bems.BemsServerRegistry
import com.sydera.myids.contacts.presentation.ui.SettingContactActivity
import com.sydera.myids.contacts.provider.ContactsDatabaseHelper
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.network.ConnectivityReceiver
import com.sydera.myids.datacalls.ui.CallFeedbackActivity
import com.sydera.myids.datacalls.ui.CallForwardingForSMSOnlySettingsActivity
import com.sydera.myids.datacalls.util.DataCallUtils
import com.sydera.myids.home.main.AbtUsTermsAndConditionActivity
import com.sydera.myids.model.ProfileDetails
import com.sydera.myids.model.Identity
import com.sydera.myids.networkframework.service.proclets.BatteryOptimizationProclet
import com.sydera.myids.networkframework.service.proclets.SyncIntervalProclet
import com.sydera.myids.networkframework.service.proclets.SwitchContactProviderProclet
import com.sydera.myids.setting.blocklist.IdentityBlockCallersSettings
import com.sydera.myids.setting.callhandling.IdentityCallHandlingAddNumActivity
import com.sydera.myids.setting.control.AppProtectionActivity
import com.sydera.myids.setting.control.base.SettingBase
import com.sydera.myids.setting.control.base.SettingCheckboxInbound
import com.sydera.myids.setting.control.base.SettingCheckboxWithSubtitle
import com.sydera.myids.setting.control.base.SettingIconSwitch
import com.sydera.myids.setting.control.base.SettingRadio
import com.sydera.myids.setting.control.base.SettingSwitch
import com.sydera.myids.setting.control.base.SettingTitle
import com.sydera.myids.setting.util.ManageCallsUtil
import com.sydera.myids.setting.util.RingToneUtil
import com.sydera.myids.util.AppSettings
import com.sydera.myids.util.AppUtils
import com.sydera.myids.util.TypeUtils

import enums.ContactSource
import contactsync.SyncInterval

import logging2.Logger2

import voicemail.VoicemailGreetingsManager

import java.io.File
import java.util.HashMap

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.getSLSCallForwardingNumber.GetSlsCallForwardingClient
import com.sydera.myids.network.setslsforward.SetSlsForwardingClient
import com.sydera.myids.network.setting_client.SettingApiClient
import kotlinx.coroutines.withContext
import response.ApiResponse

import net.sqlcipher.database.SQLiteDatabase

object SettingUtil {
    /**
     * Integer arithmetic: 60 / 15 = 4 increments per hour and 4 * 24 = 96 per day, so the default
     * range runs from 0 to 96. An increment that does not divide 60 truncates; 25 would give 60 /
     * 25 = 2 per hour and only 48 per day, covering 20 hours.
     */
    const val TIME_INCREMENTS: Int = 15 // minutes
    const val TIME_INCREMENTS_PER_HOUR: Int = 60 / TIME_INCREMENTS
    const val TOTAL_SECOND_INCREMENTS: Int = TIME_INCREMENTS_PER_HOUR * 24
    const val DEFAULT_SCHEDULE_START: Int = 0
    const val DEFAULT_SCHEDULE_END: Int = TOTAL_SECOND_INCREMENTS
    private const val TAG = "SettingUtil"
    private const val LOG_SNAPSHOT_FILENAME = "norrizo_log_snapshot.txt"

    /**
     * All three maps are filled by init and read with !!, so they are non-null from first use on;
     * being public vars, a null assigned from outside would make every lookup through them throw.
     */
    var mAbbreviatedDayOfWeekMap: HashMap<SettingItem, Int>? = null
    var mTitleMap: HashMap<SettingTemplate, Int>? = null
    var mTemplateMap: HashMap<SettingItem, SettingTemplate>? = null

    var inboundSetting: Int = 0

    /**
     * Coroutines on scope run on the main thread. Under a SupervisorJob one failed child leaves
     * job and its other children running. updateIdentityStatus and
     * setDoNotDisturb(settingActivity, state) launch here; the other network helpers build their
     * own scopes instead.
     */
    val job: CompletableJob = SupervisorJob()
    val scope = CoroutineScope(Dispatchers.Main + job)

    /**
     * Runs once, on first use of the object, before any lookup. Several items map to templates
     * under other names, for example IdentityText to IdentityCallsSettings, AboutUs to About and
     * IdentitySmsRingtone to IdentityTextRingtone. An item with no entry, such as
     * IdentityAvailabilityMon, resolves to SettingTemplate.Undefined in getTemplateForControl, and
     * startSettingActivity then keeps SettingActivity as the target.
     */
    init {
        Logger2.info(TAG, "TemplateMap is setting with ControlID and TemplateId")
        mTemplateMap = HashMap()
        with(mTemplateMap!!) {
            put(SettingItem.ApplicationSettings, SettingTemplate.ApplicationSettings)
            put(SettingItem.HelpFAQ, SettingTemplate.HelpFAQ)
            put(SettingItem.CustomerCare, SettingTemplate.CustomerCare)
            put(SettingItem.HelpCenter, SettingTemplate.HelpCenter)
            put(SettingItem.AboutUs, SettingTemplate.About)
            put(SettingItem.AppProtection, SettingTemplate.AppProtection)
            put(SettingItem.ZombiWifi, SettingTemplate.ZombiWifi)
            put(SettingItem.MinutesCallPopup, SettingTemplate.MinutesCallPopup)
            put(SettingItem.PersonalProfile, SettingTemplate.PersonalProfile)
            put(
                SettingItem.WifiOnly,
                SettingTemplate.WifiOnly
            )
            put(
                SettingItem.ChooseOnDialer,
                SettingTemplate.ChooseOnDialer
            )
            put(
                SettingItem.InboundMinutes,
                SettingTemplate.InboundMinutes
            )
            put(
                SettingItem.InboundMobileData,
                SettingTemplate.InboundMobileData
            )
            put(
                SettingItem.OutboundMinutes,
                SettingTemplate.OutboundMinutes
            )
            put(
                SettingItem.OutboundMobileData,
                SettingTemplate.OutboundMobileData
            )
            put(
                SettingItem.TryDataOtherwiseMinutes,
                SettingTemplate.TryDataOtherwiseMinutes
            )
            put(
                SettingItem.ManageCalls,
                SettingTemplate.ManageCalls
            )
            put(SettingItem.Security, SettingTemplate.Security)
            put(SettingItem.SetScreenLockPassword, SettingTemplate.SetScreenLockPassword)
            put(SettingItem.IdentityProfile, SettingTemplate.IdentityProfile)
            put(SettingItem.IdentityVM, SettingTemplate.IdentityVM)
            put(SettingItem.IdentityCalls, SettingTemplate.IdentityCalls)
            put(SettingItem.IdentityContacts, SettingTemplate.IdentityContacts)
            put(SettingItem.IdentityText, SettingTemplate.IdentityCallsSettings)
            put(SettingItem.IdentityContacts, SettingTemplate.IdentityContacts)
            put(SettingItem.IdentityVmRingtone, SettingTemplate.IdentityVMRingtone)
            put(SettingItem.IdentityCallRingtone, SettingTemplate.IdentityCallRingtone)
            put(SettingItem.IdentitySmsRingtone, SettingTemplate.IdentityTextRingtone)
            put(SettingItem.IdentityAdvancedSettings, SettingTemplate.IdentityAdvancedSettings)
            put(SettingItem.IdentityAvailability, SettingTemplate.IdentityAvailability)
            put(SettingItem.IdentityCallHandling, SettingTemplate.IdentityCallHandling)
            put(
                SettingItem.IdentityCallHandlingAddNumber,
                SettingTemplate.IdentityCallHandlingAddNumber
            )
            put(SettingItem.IdentityBlockCallers, SettingTemplate.IdentityBlockCallers)
            put(
                SettingItem.E911PersonelInformation,
                SettingTemplate.E911PersonelInformation
            )
            put(
                SettingItem.E911EditPersonelInformation,
                SettingTemplate.E911EditPersonalInformation
            )
            put(
                SettingItem.E911TermAndCondition,
                SettingTemplate.E911TermAndCondition
            )
            put(SettingItem.E911NewAddress, SettingTemplate.E911NewAddress)
            put(SettingItem.CallFeedBack, SettingTemplate.CallFeedBack)
            put(SettingItem.IdentitySyncInterval, SettingTemplate.IdentitySyncInterval)
            put(
                SettingItem.IdentityExchangeCredentials,
                SettingTemplate.IdentityExchangeCredentials
            )
            put(SettingItem.RunDiagnostics, SettingTemplate.RunDiagnostics)
            put(SettingItem.AppDataUsage, SettingTemplate.AppDataUsage)
            put(SettingItem.Sounds, SettingTemplate.Sounds)
            put(SettingItem.PictureMessaging, SettingTemplate.PictureMessaging)


            put(SettingItem.Help, SettingTemplate.Help)
            put(SettingItem.GDPRPersonalData, SettingTemplate.GDPRPersonalData)
            put(SettingItem.TermsAndPrivacyPolicy, SettingTemplate.TermsAndPrivacyPolicy)
            put(
                SettingItem.PrivacySetting,
                SettingTemplate.PrivacySetting
            )
            put(
                SettingItem.IdentityCFSMSOnlyClient,
                SettingTemplate.IdentityCFSMSOnlyUBS
            )

            put(SettingItem.IdentityTimeZone, SettingTemplate.IdentityTimeZoneForBusinessHours)
        }

        Logger2.info(TAG, "Title map is setting with the title with templeteId")
        // Screen titles by template. Templates without an entry, such as HelpCenter,
        // IdentityTimeZoneForBusinessHours or Undefined, get R.string.settings from
        // getTemplateTitle and getTemplateTitleResId. Several templates share a title:
        // InboundMinutes and OutboundMinutes both show settings_minutes, and the E911 information,
        // edit and new-address screens share one string. The call_feedback id stored for
        // CallFeedBack is the value SettingNavigator compares against when choosing its launch
        // flags.
        mTitleMap = HashMap()

        mTitleMap!![SettingTemplate.ApplicationSettings] = R.string.application_settings
        mTitleMap!![SettingTemplate.CustomerCare] = R.string.contact_support_title
        mTitleMap!![SettingTemplate.MainSettings] = R.string.settings
        mTitleMap!![SettingTemplate.SetScreenLockPassword] = R.string.screen_lock_password
        mTitleMap!![SettingTemplate.Security] = R.string.security
        mTitleMap!![SettingTemplate.IdentityVM] = R.string.settings_voicemail
        mTitleMap!![SettingTemplate.IdentityVMRingtone] = R.string.settings_voicemail_notification
        mTitleMap!![SettingTemplate.IdentityCalls] = R.string.settings_title_sounds
        mTitleMap!![SettingTemplate.IdentityContacts] = R.string.settings_contact_settings
        mTitleMap!![SettingTemplate.IdentityCallsSettings] = R.string.settings_call_settings
        mTitleMap!![SettingTemplate.About] = R.string.about_us
        mTitleMap!![SettingTemplate.HelpFAQ] = R.string.faq
        mTitleMap!![SettingTemplate.AppProtection] = R.string.settings_app_protection
        mTitleMap!![SettingTemplate.ZombiWifi] = R.string.settings_zombi_wifi

        mTitleMap!![SettingTemplate.WifiOnly] = R.string.settings_roaming_guard
        mTitleMap!![SettingTemplate.ChooseOnDialer] = R.string.settings_choose_on_dialer
        mTitleMap!![SettingTemplate.InboundMinutes] = R.string.settings_minutes
        mTitleMap!![SettingTemplate.InboundMobileData] = R.string.settings_mobile_data
        mTitleMap!![SettingTemplate.OutboundMinutes] = R.string.settings_minutes
        mTitleMap!![SettingTemplate.OutboundMobileData] = R.string.settings_mobile_data
        mTitleMap!![SettingTemplate.TryDataOtherwiseMinutes] = R.string.settings_trydata_minutes
        mTitleMap!![SettingTemplate.ManageCalls] = R.string.settings_manage_availability
        mTitleMap!![SettingTemplate.MinutesCallPopup] = R.string.settings_minutes_call_group
        mTitleMap!![SettingTemplate.IdentityProfile] = R.string.settings_personalise_line
        mTitleMap!![SettingTemplate.IdentityCallRingtone] = R.string.setting_voip_ringtone
        mTitleMap!![SettingTemplate.IdentityTextRingtone] = R.string.messaging_sms_ringtone
        mTitleMap!![SettingTemplate.IdentityAdvancedSettings] =
            R.string.advanced_setting_screen_title
        mTitleMap!![SettingTemplate.IdentityAvailability] = R.string.settings_availability
        mTitleMap!![SettingTemplate.IdentityCallHandling] = R.string.settings_identity_extension
        mTitleMap!![SettingTemplate.IdentityCallHandlingAddNumber] =
            R.string.addnumber_extension_add_numbers_title
        mTitleMap!![SettingTemplate.IdentityBlockCallers] =
            R.string.identity_block_callers_title
        mTitleMap!![SettingTemplate.PersonalProfile] = R.string.personal_profile
        mTitleMap!![SettingTemplate.IdentityAdd] = R.string.add_new_number
        mTitleMap!![SettingTemplate.E911PersonelInformation] = R.string.enine_personal_information
        mTitleMap!![SettingTemplate.E911EditPersonalInformation] =
            R.string.enine_personal_information
        mTitleMap!![SettingTemplate.E911TermAndCondition] = R.string.e911_terms_condition
        mTitleMap!![SettingTemplate.E911NewAddress] = R.string.enine_personal_information
        mTitleMap!![SettingTemplate.CallFeedBack] = R.string.call_feedback
        mTitleMap!![SettingTemplate.IdentitySyncInterval] = R.string.sync_intervals
        mTitleMap!![SettingTemplate.IdentityExchangeCredentials] =
            R.string.exchange_server_settings
        mTitleMap!![SettingTemplate.RunDiagnostics] = R.string.settings_run_diagnostics_label_title
        mTitleMap!![SettingTemplate.AppDataUsage] = R.string.settings_app_data_usage
        mTitleMap!![SettingTemplate.Sounds] = R.string.settings_title_sounds
        mTitleMap!![SettingTemplate.PictureMessaging] = R.string.settings_title_picturemessag
        mTitleMap!![SettingTemplate.Help] = R.string.help
        mTitleMap!![SettingTemplate.GDPRPersonalData] = R.string.gdpr_personal_data
        mTitleMap!![SettingTemplate.TermsAndPrivacyPolicy] =
            R.string.privacy_policy_str_spannable
        mTitleMap!![SettingTemplate.PrivacySetting] = R.string.privacy_settings
        mTitleMap!![SettingTemplate.IdentityCFSMSOnlyUBS] =
            R.string.call_forwarding_for_smsonly_title


        // Initializing day of week mapping.
        mAbbreviatedDayOfWeekMap = HashMap<SettingItem, Int>()
        // Keys are the seven IdentityAvailability day items, Mon through Sun, each mapped to its
        // short day-name string.
        mAbbreviatedDayOfWeekMap!![SettingItem.IdentityAvailabilityMon] = R.string.new_schedule_monday_short
        mAbbreviatedDayOfWeekMap!![SettingItem.IdentityAvailabilityTue] = R.string.new_schedule_tuesday_short
        mAbbreviatedDayOfWeekMap!![SettingItem.IdentityAvailabilityWed] =
            R.string.new_schedule_wednesday_short
        mAbbreviatedDayOfWeekMap!![SettingItem.IdentityAvailabilityThu] =
            R.string.new_schedule_thursday_short
        mAbbreviatedDayOfWeekMap!![SettingItem.IdentityAvailabilityFri] = R.string.new_schedule_friday_short
        mAbbreviatedDayOfWeekMap!![SettingItem.IdentityAvailabilitySat] =
            R.string.new_schedule_saturday_short
        mAbbreviatedDayOfWeekMap!![SettingItem.IdentityAvailabilitySun] = R.string.new_schedule_sunday_short
    }


    /**
     * Shows an updating toast and sends the identity's number with the device number and SIP
     * password to the forwarding service. A null SIP password goes out as an empty string, and so
     * does a null forwardingNumber, which is what the paths that uncheck forwarding pass. The
     * request runs later in sendCallForwardingUpdate's coroutine, so this returns before the
     * server answers.
     */
    private fun updateCallForwarding(settingActivity: SettingActivity, forwardingNumber: String?) {
        Logger2.verbose("SettingUtil", "setCallForwarding(" + settingActivity.identity().rowId + " , " + forwardingNumber + ")")
        val identity = settingActivity.identity()
        if (identity != null) {
            Toast.makeText(
                MyIDsApplication.context,
                R.string.setting_call_forward_updating, Toast.LENGTH_LONG
            ).show()
            val sipPassword: String
            if (identity.sipPassword == null) {
                sipPassword = ""
            } else {
                sipPassword = identity.sipPassword!!
            }
            val virtualNumber = identity.number
            sendCallForwardingUpdate(
                MyIDsApplication.settings.deviceNumber,
                sipPassword, virtualNumber, forwardingNumber ?: ""
            )
        }
    }

    /**
     * Asks the user to confirm a contact-source change from iCurrentSetting to iVal; _value is the
     * raw new value that a confirmation saves. The IdentityContactsUseGroup radio must be on
     * screen: without it the cast below throws, and handleAction's catch logs that.
     */
    private fun showContactsSourceDialog(
        settingActivity: SettingActivity,
        controlId: SettingItem,
        iVal: Int,
        iCurrentSetting: Int,
        title: Int,
        message: Int,
        posMessage: Int,
        _value: String?,
        positiveBtnTxt: Int,
        negativeBtnTxt: Int
    ) {

        val view: View? = settingActivity.findControlView(SettingItem.IdentityContactsUseGroup)

        val contactGroup = view as SettingRadio

        // True for either the isMsOffice or the isMsOfficeNoE911 flavor; a missing session or
        // flavor counts as false. The same test appears again in onContactsSourceConfirmed and
        // startSettingActivity.
        val isMsOfficeAvailable = if (MyIDsApplication.userSession?.buildFlavor?.isMsOffice == true) {
            true

        } else if (MyIDsApplication.userSession?.buildFlavor?.isMsOfficeNoE911 == true) {
            true
        } else {
            false
        }

        // On MS Office flavors, a switch to Exchange is refused while offline. The
        // radio and the stored value go back to the current source, and no dialog is shown.
        if (isMsOfficeAvailable) {
            // Only a move to ContactSource.Exchange is checked for connectivity; any other target
            // reaches the dialog even when offline.
            if (iVal == ContactSource.Exchange.value &&
                !ConnectivityReceiver.isConnected(MyIDsApplication.context)
            ) {
                Toast.makeText(
                    MyIDsApplication.context,
                    R.string.unable_to_reach_server_check_netowrk, Toast.LENGTH_SHORT
                ).show()
                contactGroup.setSelection(
                    ContactSource.fromValue(iCurrentSetting),
                    true
                )
                SettingsRegistry.saveValue(controlId, settingActivity.identity(), iCurrentSetting.toString())
                return
            }
        }
        // The dialog cannot be closed with back or an outside tap, so one of its two buttons
        // always decides: confirming hands over to onContactsSourceConfirmed, declining to
        // onContactsSourceDeclined.
        val builder = CompatAlertDialog.Builder(settingActivity)
        builder.setTitle(title)
        // The identity is read once here and passed to the confirm handler, which checks and
        // clears its stored Exchange credentials.
        val identity = settingActivity.identity()
        builder
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(positiveBtnTxt) { dialog, _ ->
                onContactsSourceConfirmed(
                    controlId, settingActivity, _value,
                    iVal, iCurrentSetting, identity, posMessage, dialog
                )
            }
            .setNegativeButton(negativeBtnTxt) { dialog, _ ->
                onContactsSourceDeclined(contactGroup, iCurrentSetting, controlId, settingActivity, dialog)
            }
        val dialog: Dialog = builder.create()
        dialog.show()
    }

    /**
     * Applies a confirmed contact-source change. Steps shared by every target: save the value,
     * start the provider switch, dismiss the dialog and turn off import-all-contacts. Then the
     * branch follows the new source; a value that is neither Exchange, Norrizo nor Native gets
     * only the shared steps.
     */
    private fun onContactsSourceConfirmed(
        controlId: SettingItem,
        settingActivity: SettingActivity,
        value: String?,
        newProviderId: Int,
        oldProviderId: Int,
        identity: Identity,
        posMessage: Int,
        dialog: DialogInterface
    ) {
        // value is non-null here because handleAction reaches the dialog only after checking that
        // the value is not empty.
        SettingsRegistry.saveValue(
            controlId,
            settingActivity.identity(), value!!
        )
        // The provider switch starts before the dialog closes and before the flavor branches
        // below, so it runs for every confirmed change, whatever path follows.
        SwitchContactProviderProclet.startSwitchContactProvider(
            settingActivity.identityId().toString(),
            ContactSource.fromValue(newProviderId)
        )
        dialog.dismiss()
        val profile: ProfileDetails? = MyIDsApplication.userSession?.profileDetails

        // With no session the profile is null, the flag is left unchanged and the log line shows
        // null.
        profile?.setImportAllContacts(false)
        Logger2.info(
            "SettingUtil",
            "Import all contacts source state: ${profile?.isImportAllContacts()}"
        )
        if (newProviderId == ContactSource.Exchange.value) {
            val isMsOfficeAvailable = if (MyIDsApplication.userSession?.buildFlavor?.isMsOffice == true) {
                true

            } else if (MyIDsApplication.userSession?.buildFlavor?.isMsOfficeNoE911 == true) {
                true
            } else {
                false
            }
            // The isMsOffice flavors switch at once: the old source is kept as the previous
            // provider, the identity is saved with contactsUse set to Exchange and
            // exchangeSyncState "0", and a BemsServerRegistry built on that saved identity is told
            // it is authorized.
            if (isMsOfficeAvailable) {
                MyIDsApplication.settings.setPreviousContactProvider(oldProviderId)
                val modifiedIdentity = settingActivity.identity()
                modifiedIdentity.contactsUse = ContactSource.Exchange.value
                modifiedIdentity.exchangeSyncState = "0"
                modifiedIdentity.save(modifiedIdentity.rowId)
                val exchangeServerRegistry: BemsServerRegistry =
                    BemsServerRegistry(
                        settingActivity,
                        modifiedIdentity, 1,
                    )
                exchangeServerRegistry.onAuthorized()
            } else if (MyIDsApplication.userSession?.buildFlavor?.isIntune == true) {
                if (ConnectivityReceiver.isConnected(MyIDsApplication.context)) {
                    AppSettings.getInstance()!!.syncContacts(true)
                } else {
                    Toast.makeText(
                        MyIDsApplication.context,
                        R.string.no_internet_connection, Toast.LENGTH_LONG
                    ).show()
                }
            } else {
                // Other flavors first clear any stored Exchange server, user or password, then
                // open the credential screen when any of the three is empty.
                // applyExchangeCredentials records oldProviderId as the provider to return to
                // before opening it.
                if (!TextUtils.isEmpty(identity.exchangeServer) ||
                    !TextUtils.isEmpty(identity.exchangeUser) ||
                    !TextUtils.isEmpty(identity.exchangePassword)
                ) {
                    identity.clearExchangeData2()
                }
                if (TextUtils.isEmpty(identity.exchangeServer) ||
                    TextUtils.isEmpty(identity.exchangeUser) ||
                    TextUtils.isEmpty(identity.exchangePassword)
                ) {
                    applyExchangeCredentials(settingActivity, controlId, oldProviderId)
                }
            }
        } else if (
            newProviderId == ContactSource.Norrizo.value ||
            newProviderId == ContactSource.Native.value
        ) {
            // Moving to Norrizo or Native turns off Exchange contacts, clears the identity's
            // Exchange data and deletes every row of the exchange_folders table, since a null
            // where clause in SQLiteDatabase.delete matches all rows. With no application context
            // the table is left as it is.
            profile?.setExchangeContactsEnabled(false)

            settingActivity.identity().clearExchangeData2()

            val context = MyIDsApplication.context
            val contactsDb: SQLiteDatabase? =
                if (context != null) ContactsDatabaseHelper.getInstance(context)?.getDatabase(true) else null
            contactsDb?.delete(
                "exchange_folders",
                null,
                null
            )

            // posMessage is the confirmation text that handleAction picked for this target.
            Toast.makeText(settingActivity, posMessage, Toast.LENGTH_SHORT).show()

            val accountPref = MyIDsApplication.userSession?.profileDetails
            accountPref?.setExchangeFoldersSynced(false)


            // Leaving Exchange reopens the IdentityContacts screen for the same identity, under
            // startSettingActivity's NEW_TASK and CLEAR_TOP flags, and finishes this one. A move
            // between Norrizo and Native keeps the current screen.
            if (oldProviderId == ContactSource.Exchange.value) {
                startSettingActivity(
                    settingActivity,
                    SettingTemplate.IdentityContacts,
                    settingActivity.identityId().toString(),
                    false
                )
                settingActivity.finish()
            }
        }
    }

    /**
     * Rolls back the radio selection made by the tap and saves the old value again, so the screen
     * and the stored value both show iCurrentSetting.
     */
    private fun onContactsSourceDeclined(
        settingRadio: SettingRadio,
        iCurrentSetting: Int,
        controlId: SettingItem,
        settingActivity: SettingActivity,
        dialog: DialogInterface
    ) {
        settingRadio.setSelection(
            ContactSource.fromValue(iCurrentSetting),
            true
        )
        SettingsRegistry.saveValue(controlId, settingActivity.identity(), iCurrentSetting.toString())
        dialog.cancel()
    }

    /**
     * Stores iCurrentSetting as the provider to return to and opens the
     * IdentityExchangeCredentials template for the activity's identity. Which activity that opens
     * depends on the flavor; see that template's case in startSettingActivity.
     */
    private fun applyExchangeCredentials(
        settingActivity: SettingActivity,
        controlId: SettingItem,
        iCurrentSetting: Int
    ) {
        Logger2.verbose("SettingUtil", "exchange Identity value :" + settingActivity.identityId())
        MyIDsApplication.settings.setPreviousContactProvider(iCurrentSetting)
        startSettingActivity(
            settingActivity,
            SettingTemplate.IdentityExchangeCredentials,
            settingActivity.identityId().toString(),
            false
        )
    }

    /**
     * Prompts for a forwarding number. The field starts with the stored IdentityCallForwardNumber
     * for this identity, and the dialog closes only through Save or Cancel.
     */
    private fun showForwardingNumberDialog(activity: SettingActivity, identity: Identity) {
        val inflater = activity.getLayoutInflater()
        val view = inflater.inflate(R.layout.settings_dialog_forwarding_number, null)
        val builder = AlertDialog.Builder(activity)
        builder.setView(view)
        val userInput = view.findViewById<View>(R.id.setting_dialog_phone) as EditText

        userInput.setText(SettingsRegistry.getValue(SettingItem.IdentityCallForwardNumber, identity))

        builder
            .setCancelable(false)
            .setPositiveButton(R.string.settings_save) { dialog, _ ->
                onForwardingNumberSaved(
                    userInput,
                    activity,
                    identity,
                    dialog
                )
            }
            .setNegativeButton(R.string.settings_cancel)
            { dialog, _ -> onForwardingCancelled(activity, dialog) }
        val alert = builder.create()
        alert.show()
    }

    /**
     * Validates and saves a forwarding number. The text is sanitized first and validation runs on
     * the sanitized form, so that form, not the raw input, is what gets saved and sent.
     */
    private fun onForwardingNumberSaved(
        userInput: EditText,
        activity: SettingActivity,
        identity: Identity,
        dialog: DialogInterface
    ) {
        val userInputStr = userInput.text.toString()
        val sanitizedPhoneNum = DataCallUtils.sanitizePhoneNumber(userInputStr)
        // An invalid number shows a toast and opens a new dialog. The new field is filled from the
        // stored number again, so the rejected text is not shown back.
        if (!DataCallUtils.isValidPhoneNumber(sanitizedPhoneNum)) {
            Toast.makeText(
                activity, activity.resources.getString(R.string.not_a_valid_phone_number),
                Toast.LENGTH_LONG
            ).show()
            showForwardingNumberDialog(activity, identity)
            return
        }
        val controlId = SettingItem.IdentityCallForwardNumber
        // The number is saved, then the forwarding set is launched, and only after that the status
        // read through updateIdentityStatus, so the read in callSlsForwarding can find that set's
        // job in forwardingSet.
        SettingsRegistry.saveValue(controlId, identity, sanitizedPhoneNum)
        updateCallForwarding(activity, sanitizedPhoneNum)
        dialog.dismiss()
        Toast.makeText(
            activity, R.string.setting_forwarding_number_set,
            Toast.LENGTH_LONG
        ).show()
        updateIdentityStatus(
            MyIDsApplication.settings.deviceNumber,
            identity
        )
    }

    /**
     * Cancel turns forwarding off everywhere: the switch is unchecked, an empty forwarding number
     * is sent, and IdentityCallForwarding is saved as "false" through saveGlobalValue rather than
     * per identity.
     */
    private fun onForwardingCancelled(
        activity: SettingActivity,
        dialog: DialogInterface
    ) {
        val controlId = SettingItem.IdentityCallForwarding
        dialog.cancel()
        activity.setControlChecked(controlId, false)
        updateCallForwarding(activity, null)
        SettingsRegistry.saveGlobalValue(controlId, "false")
    }

    /**
     * Turns a call-mechanism code into text: 0 is TDM, 1 SIP, 2 BOTH, and any other value its
     * decimal digits, so 7 gives "7". The Long is narrowed with toInt first, so 4294967296 wraps
     * to 0 and reads TDM.
     */
    private fun toCallMechanismName(callMechanismEnum: Long): String {
        val name: String
        when (callMechanismEnum.toInt()) {
            0 -> name = "TDM"
            1 -> name = "SIP"
            2 -> name = "BOTH"
            else -> name = callMechanismEnum.toString()
        }

        return name
    }

    /**
     * Asks the server for the forwarding state from a coroutine on the shared main scope;
     * callSlsForwarding then moves the request to an IO coroutine and returns at once.
     * deviceNumber is handed on as callSlsForwarding's forwardNumber.
     */
    private fun updateIdentityStatus(deviceNumber: String?, identity: Identity) {
        scope.launch {
            callSlsForwarding(identity, deviceNumber)
        }
    }

    /**
     * Each call builds a new main-thread scope that is not tied to job, and callslsForwardApi then
     * launches the request on IO. Arguments pass through in order: identity carries the virtual
     * number and number the forwarding number.
     */
    private fun sendCallForwardingUpdate(
        deviceNumber: String?,
        sipPassword: String?,
        identity: String?,
        number: String?
    ) {
        CoroutineScope(Dispatchers.Main).launch {
            callslsForwardApi(
                deviceNumber,
                sipPassword,
                identity,
                number
            )
        }
    }

    /**
     * Turns a value into an identity id and keeps selectedIdentityId in step. Traces: null gives
     * null and stores nothing; "42" gives 42 and stores it; "-1" falls back to the stored
     * selection when the identity count is not exactly one, or to the current identity when it is,
     * storing that id only if it is above -1.
     */
    private fun parseIdentityId(_value: String?): Long? {
        var id: Long? = null
        if (_value != null) {
            id = TypeUtils.parseLongValue(_value)
        }
        Logger2.debug(TAG, "GIFV - Id parsed " + id)
        if (id == null || id != -1L) {
            if (id != null) {
                MyIDsApplication.settings.selectedIdentityId = id
            }
            Logger2.debug(TAG, "GIFV - set appState Id " + id)
        } else {
            // count(null, null) counts every identity row; with exactly one row the current
            // identity wins even if a different selection is stored.
            val identityCount = Identity().count(null, null)
            Logger2.debug(TAG, "GIFV - Id count $identityCount")
            if (identityCount != 1) {
                id = MyIDsApplication.settings.selectedIdentityId
                Logger2.debug(TAG, "GIFV - Id from appState $id")
            } else {
                val currentId = MyIDsApplication.currentIdentityId
                id = currentId
                Logger2.debug(TAG, "GIFV - Id from getCurrentIdentity $id")
                // A current id of -1 or below is returned without being stored as the selection.
                if (currentId > -1L) {
                    MyIDsApplication.settings.selectedIdentityId = currentId
                    Logger2.debug(TAG, "GIFV - set appState Id " + id)
                } else {
                    return id
                }
            }
        }
        return id
    }

    /**
     * Items missing from mTemplateMap give SettingTemplate.Undefined instead of null.
     */
    private fun getTemplateForControl(id: SettingItem): SettingTemplate {
        return mTemplateMap!![id] ?: SettingTemplate.Undefined
    }

    /**
     * Depth-first search from childView that returns the first view, in pre-order, whose controlId
     * is id. Every child is cast to SettingBase, so a plain child view anywhere in the tree throws
     * ClassCastException. Enum constants are singletons, so === matches the same way == would.
     */
    private fun findControlView(childView: SettingBase, id: SettingItem): View? {
        if (childView.controlId === id) {
            return childView
        }

        // Search the children
        val childCount = childView.childCount
        for (i in 0 until childCount) {
            val child = childView.getChildAt(i)
            val view = findControlView(child as SettingBase, id)
            if (view != null)
                return view
        }

        return null
    }

    @JvmOverloads
    fun sendEmailWithLogs(
        context: Context?,
        emailAddresses: Array<String?>?,
        ratingCount: String,
        comments: String,
        subject: String?,
        runDiagnostics: Boolean = false
    ) {
        if (context == null)
            return
        try {
            val logFiles = ArrayList<File>()

            val uris = ArrayList<Uri>()

            //Get Application Log File
            val appLogFile: File? =
                if (runDiagnostics) Logger2.getLogFileManager()!!.getDiagnosticsAppLogFile(false)
                else Logger2.getLogFileManager()!!.getAppLogFile()
            if (appLogFile != null) {
                logFiles.add(appLogFile)
                // The authority is the package name plus a fixed suffix and must match a
                // FileProvider the app declares, with the file under one of its paths;
                // getUriForFile throws IllegalArgumentException otherwise, and the outer catch
                // swallows it.
                val uri = FileProvider.getUriForFile(
                    context,
                    context.applicationContext.packageName + ".my.package.name.provider",
                    appLogFile
                )
                uris.add(uri)
            } else {
                Logger2.verbose(TAG, "MLog.getAppLevelLogFile is null so cant attach")
            }

            val accountPref = MyIDsApplication.userSession?.profileDetails
            // accountPref!! throws when there is no session, which the outer catch logs, so no
            // e-mail is built. The SIP log is attached only when SIP log upload is enabled or
            // verbose logging is on.
            if (accountPref!!.isSipLogUploadEnabled() ||
                Logger2.isVerboseLogging()) {
                // Get SIP Stack Log File
                val sipStackFile: File? =
                    if (runDiagnostics) Logger2.getLogFileManager()!!.getDiagnosticsSipLogFile(false)
                    else Logger2.getLogFileManager()!!.getSipLogFile()
                if (sipStackFile != null) {
                    logFiles.add(sipStackFile)
                    val uri = FileProvider.getUriForFile(
                        context,
                        context.applicationContext.packageName + ".my.package.name.provider",
                        sipStackFile
                    )
                    uris.add(uri)

                } else {
                    Logger2.verbose(TAG, "MLog.getSIPLevelLogFile is null so cant attach")
                }
            }
            val snapshotFile = Logger2.getLogFileManager()!!.getSnapshotFile()
            // The snapshot is attached only when it exists and holds at least 2 bytes; an empty or
            // 1-byte snapshot is skipped.
            if (snapshotFile != null && snapshotFile.exists() && snapshotFile.length() >= 2L) {
                logFiles.add(snapshotFile)

                //Convert File to Uri
                val uri = FileProvider.getUriForFile(
                    context,
                    context.applicationContext.packageName + ".my.package.name.provider",
                    snapshotFile
                )
                uris.add(uri)
            }

            // The isBlackBerry flavor passes the File list, not the URIs, to
            // AppSettings.sendLogsByEmail with the same body, and sends nothing when no file was
            // found. This path uses subject as passed, even with runDiagnostics set.
            if (MyIDsApplication.userSession?.buildFlavor?.isBlackBerry == true) {
                Logger2.info(TAG, "generateLogFile method called for BB app")
                if (logFiles.size > 0) {
                    Logger2.info(
                        TAG, "generateLogFile method called for BB app and size " +
                                logFiles.size
                    )
                    val mgr = AppSettings.getInstance()!!
                    mgr.sendLogsByEmail(emailAddresses, buildEmailBody(context, ratingCount, comments), subject, logFiles)
                }
            } else {


                Logger2.info(TAG, "generateLogFile method called for non BB app")
                val emailIntent = Intent(Intent.ACTION_SEND_MULTIPLE)


                // For the isIntune flavor every URI is granted read and write access for one fixed
                // package name, on top of the read grant the intent carries.
                if (MyIDsApplication.userSession?.buildFlavor?.isIntune == true) {
                    val resInfoList = arrayListOf(
                        "com.microsoft.windowsintune.companyportal"
                    )
                    Logger2.info(TAG, "generateLogFile resInfoList $resInfoList")
                    resInfoList.forEach { packageName ->
                        uris.forEach { uri ->
                            context.grantUriPermission(
                                packageName,
                                uri,
                                (Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
                            )
                        }
                    }
                }

                emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, emailAddresses)
                val extraSubject = if (runDiagnostics)
                    context.resources.getString(R.string.run_diagnosticts_email_subject)
                else
                    subject
                emailIntent.putExtra(
                    android.content.Intent.EXTRA_SUBJECT, extraSubject
                )
                emailIntent.putExtra(
                    android.content.Intent.EXTRA_TEXT,
                    buildEmailBody(context, ratingCount, comments)
                )
                // The message/rfc822 type limits the chooser to apps that handle e-mail messages.
                emailIntent.type = "message/rfc822"

                emailIntent.putParcelableArrayListExtra(
                    Intent.EXTRA_STREAM,
                    uris
                )
                // Assigning flags replaces any earlier ones; the read grant lets the receiving app
                // open the EXTRA_STREAM URIs.
                emailIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                // The chooser lets the user pick the mail app; if no activity can take the intent,
                // the ActivityNotFoundException becomes a toast instead of reaching the outer
                // catch.
                try {
                    val chooser =
                        Intent.createChooser(
                            emailIntent,
                            context.resources.getString(R.string.send_email_app_chooser)
                        )
                    context.startActivity(chooser)
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(
                        context, R.string.email_clients_none_installed, Toast.LENGTH_SHORT
                    ).show()
                }
            }
        } catch (e: Exception) {
            Logger2.verbose(TAG, "generateLogFile exception : " + e.message)
        }
    }

    /**
     * Reads the identity's number, SIP password and row id on the calling thread, with a null
     * password sent as empty, then hands them to the five-argument setDoNotDisturb from the shared
     * scope. That overload saves the result under the captured row id, so a later change to the
     * activity's identity does not redirect it.
     */
    fun setDoNotDisturb(settingActivity: SettingActivity, state: Boolean) {
        val identity = settingActivity.identity()
        Logger2.verbose(TAG, "setDoNotDisturb( id: " + identity.rowId + ", state: " + state)
        var sipPassword = ""
        if (identity.sipPassword != null) {
            sipPassword = identity.sipPassword!!
        }
        val virtualNumber = identity.number
        val deviceNumber = MyIDsApplication.settings.deviceNumber.toString()
        val identityId = identity.rowId
        scope.launch {
            setDoNotDisturb(
                virtualNumber,
                deviceNumber,
                sipPassword,
                state,
                identityId
            )
        }

    }

    /**
     * Opens the screen for a template; a null activity does nothing. The intent starts aimed at
     * SettingActivity with the template, its title string and title resource id; the when below
     * only changes the class and adds extras, so an unlisted template, IdentitySyncInterval
     * included, opens SettingActivity.
     */
    fun startSettingActivity(
        settingActivity: SettingActivity?,
        templateId: SettingTemplate,
        _value: String?,
        obDataE911Status: Boolean) {
        val callerName = if (settingActivity == null) "null" else settingActivity.localClassName ?: "null"
        if (settingActivity != null) {
            Logger2.info("SettingUtil", "startSettingActivity( caller " + callerName + ", template $templateId, val $_value )")
            Logger2.info(TAG,"Setting screen title, resource id: ${getTemplateTitleResId(templateId)}")

            val titleRes = getTemplateTitleResId(templateId)
            val actIntent = Intent(settingActivity, SettingActivity::class.java)
            // With CLEAR_TOP, if the target activity already runs in the task, the activities
            // above it are cleared instead of another copy being stacked on top.
            actIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            actIntent.putExtra("TemplateId", templateId)
            // getTemplateTitle needs MyIDsApplication.context and throws through its !! when that
            // is null.
            actIntent.putExtra("Title", getTemplateTitle(templateId))
            actIntent.putExtra("titleResourceID", titleRes)
            // All setting actions will have an identity id so grab that in case we dont have an identity object
            val identityId = parseIdentityId(_value)

            // Most identity screens get the parsed id as IdentityId, a Long that may be null.
            // Parsing here also updates selectedIdentityId, even for templates that never use the
            // id.
            when (templateId) {
                SettingTemplate.CustomerCare -> {
                    actIntent.setClass(settingActivity, CustomerCareSettingActivity::class.java)
                 }
                SettingTemplate.PersonalProfile -> actIntent.setClass(
                    settingActivity,
                    SettingProfileActivity::class.java
                )
                SettingTemplate.About -> actIntent.setClass(
                    settingActivity,
                    AboutSettingActivity::class.java
                )
                SettingTemplate.AppProtection -> actIntent.setClass(
                    settingActivity,
                    AppProtectionActivity::class.java
                )
                SettingTemplate.PrivacySetting -> actIntent.setClass(settingActivity, PrivacySettingsActivity::class.java)
                SettingTemplate.Security -> actIntent.setClass(
                    settingActivity,
                    SecuritySettingsActivity::class.java
                )
                SettingTemplate.RunDiagnostics -> actIntent.setClass(
                    settingActivity,
                    RunDiagnosticsActivity::class.java
                )
                SettingTemplate.AppDataUsage -> {
                    actIntent.setClass(settingActivity, AppDataUsageActivity::class.java)
                    actIntent.putExtra("LayoutResId", R.layout.settings_data_usage_layout)
                }
                SettingTemplate.IdentityAvailability -> {
                    actIntent.setClass(settingActivity, SettingAvailActivity::class.java)
                    actIntent.putExtra("IdentityId", identityId)
                }
                SettingTemplate.IdentityCallHandling -> {
                    actIntent.setClass(settingActivity, IdentityExtensionActivity::class.java)
                    actIntent.putExtra("IdentityId", identityId)
                }
                SettingTemplate.IdentityCallHandlingAddNumber -> {
                    actIntent.setClass(settingActivity, IdentityCallHandlingAddNumActivity::class.java)
                    actIntent.putExtra("IdentityId", identityId)
                }
                SettingTemplate.IdentityBlockCallers -> {
                    actIntent.setClass(settingActivity, IdentityBlockCallersSettings::class.java)
                    actIntent.putExtra("IdentityId", identityId)
                }
                SettingTemplate.IdentityProfile -> {
                    actIntent.setClass(settingActivity, IdentityProfileSettingActivity::class.java)
                    actIntent.putExtra("IdentityId", identityId)
                }
                // Only flavors that are neither isMsOffice, isMsOfficeNoE911 nor isIntune retarget
                // to SettingExchangeActivity with the id; the others keep SettingActivity and get
                // no IdentityId extra.
                SettingTemplate.IdentityExchangeCredentials -> {
                    Logger2.info("SettingUtil", "IntIdentityExchangeCredentials")
                    val isMsOfficeAvailable = if (MyIDsApplication.userSession?.buildFlavor?.isMsOffice == true) {
                        true
                    } else if (MyIDsApplication.userSession?.buildFlavor?.isMsOfficeNoE911 == true) {
                        true
                    } else {
                        false
                    }
                    if (!isMsOfficeAvailable) {
                        val isIntuneAvailable: Boolean =
                            MyIDsApplication.userSession?.buildFlavor?.isIntune == true
                        if (isIntuneAvailable) {
                            Logger2.info("SettingUtil", "Intune")
                        } else {
                            Logger2.info("SettingUtil", "Norrizo flavour")
                            actIntent.setClass(settingActivity, SettingExchangeActivity::class.java)
                            actIntent.putExtra("IdentityId", identityId)
                        }
                    }
                }
                SettingTemplate.IdentityContacts -> {
                    actIntent.setClass(settingActivity, SettingContactActivity::class.java)
                    actIntent.putExtra("IdentityId", identityId)
                }
                SettingTemplate.IdentityCFSMSOnlyUBS -> {
                    actIntent.setClass(settingActivity, CallForwardingForSMSOnlySettingsActivity::class.java)
                    actIntent.putExtra("IdentityId", identityId)
                }
                SettingTemplate.IdentityVM, SettingTemplate.IdentityCalls,
                SettingTemplate.IdentityCallsSettings, SettingTemplate.WifiOnly,
                SettingTemplate.ChooseOnDialer, SettingTemplate.InboundMinutes, SettingTemplate.InboundMobileData,
                SettingTemplate.OutboundMinutes, SettingTemplate.OutboundMobileData,
                SettingTemplate.TryDataOtherwiseMinutes,
                SettingTemplate.IdentityAdvancedSettings -> {
                    actIntent.setClass(settingActivity, IdentityCallSettingActivity::class.java)
                    actIntent.putExtra("IdentityId", identityId)
                }
                SettingTemplate.ManageCalls -> {
                    actIntent.setClass(settingActivity, IdentityManageCallsActivity::class.java)
                    actIntent.putExtra("IdentityId", identityId)
                }
                SettingTemplate.Sounds -> {
                    actIntent.setClass(settingActivity, ManageSoundsActivity::class.java)
                    actIntent.putExtra("IdentityId", identityId)
                }
                SettingTemplate.PictureMessaging -> {
                    actIntent.setClass(settingActivity, PictureMessageActivity::class.java)
                    actIntent.putExtra("IdentityId", identityId)
                }
                SettingTemplate.Help -> {
                    actIntent.setClass(settingActivity, HelpSettingsActivity::class.java)
                    actIntent.putExtra("IdentityId", identityId)
                }
                SettingTemplate.IdentityAdd -> {
                    actIntent.setClass(settingActivity, IdentityAddActivity::class.java)
                    actIntent.putExtra("IdentityId", identityId)
                 }
                SettingTemplate.IdentityVMRingtone, SettingTemplate.IdentityTextRingtone,
                SettingTemplate.IdentityCallRingtone -> {
                    actIntent.setClass(settingActivity, RingtoneSettingActivity::class.java)
                    actIntent.putExtra("LayoutResId", R.layout.setting_lv_activity)
                    actIntent.putExtra("IdentityId", identityId)
                }
                // Keeps SettingActivity as the target and only adds the list layout and the id.
                SettingTemplate.IdentitySyncInterval -> {
                    actIntent.putExtra("LayoutResId", R.layout.setting_lv_activity)
                    actIntent.putExtra("IdentityId", identityId)
                }
                // Loads the identity to choose among the E911 screens; identityId!! throws when no
                // id could be parsed, and handleAction's catch logs it.
                SettingTemplate.E911PersonelInformation -> {
                    actIntent.putExtra("IdentityId", identityId)
                    val identity = Identity()
                    identity.load(identityId!!)
                    val currentE911status: Int = identity.e911Status
                    Logger2.info("SettingUtil", "Current identity E911 status is$currentE911status")
                    val identityAddress: String? = identity.e911PersonalInfo
                    // Traces: status 0 or 2 opens E911TCActivity with the flag either way. For any
                    // other status, a true obDataE911Status leaves SettingActivity, while false
                    // opens E911EditInfoActivity when e911PersonalInfo is null and
                    // E911InfoActivity otherwise; so status 1 with an address and false opens
                    // E911InfoActivity.
                    if (obDataE911Status) {
                        if (currentE911status == 0 || currentE911status == 2) {
                            actIntent.setClass(settingActivity, E911TCActivity::class.java)
                            actIntent.putExtra("ObDataE911Status", obDataE911Status)
                        }
                    } else {
                        if (currentE911status == 0 || currentE911status == 2) {
                            actIntent.setClass(settingActivity, E911TCActivity::class.java)
                            actIntent.putExtra("ObDataE911Status", obDataE911Status)
                        } else if (identityAddress == null) {
                            Logger2.info("SettingUtil", "Address is Null")
                            actIntent.setClass(settingActivity, E911EditInfoActivity::class.java)
                        } else {
                            actIntent.setClass(settingActivity, E911InfoActivity::class.java)
                        }
                    }
                    identity.close()
                }
                SettingTemplate.E911EditPersonalInformation -> {
                    actIntent.putExtra("IdentityId", identityId)
                    actIntent.setClass(settingActivity, E911EditInfoActivity::class.java)
                }
                SettingTemplate.E911TermAndCondition -> {
                    actIntent.putExtra("IdentityId", identityId)
                    actIntent.setClass(settingActivity, E911TCActivity::class.java)
                }
                SettingTemplate.E911NewAddress -> {
                    actIntent.putExtra("IdentityId", identityId)
                    actIntent.setClass(settingActivity, E911NewAddressActivity::class.java)
                    actIntent.putExtra("ObDataE911Status", obDataE911Status)
                }
                SettingTemplate.CallFeedBack -> {
                    actIntent.setClass(settingActivity, CallFeedbackActivity::class.java)
                 }
                else -> {
                }
            }

            settingActivity.startActivity(actIntent)
        }
    }

    /**
     * Any item that is not one of the day keys returns null rather than a string.
     */
    fun getDayAbbreviation(context: Context, controlId: SettingItem): String? {
        val resId = mAbbreviatedDayOfWeekMap!![controlId]
        return if (resId != null) context.resources.getString(resId) else null
    }

    /**
     * Builds the plain-text body for a support e-mail: star rating, the comments or a comments
     * placeholder, then app, version, OS and device lines, the access code and a block per
     * identity. A null context gives an empty string. An exception stops the build and returns the
     * text gathered so far, and finally closes the identity cursor.
     */
    fun buildEmailBody(context: Context?, ratingCount: String, comments: String): String {
        val stars = StringBuilder()
        var cont = ""
        if (context != null) {
            val name = context.resources.getString(R.string.app_name)
            var versionName: String
            var versionCode = ""
            // If package info cannot be read, both version parts stay empty and the version line
            // shows " ()".
            try {
                val info: PackageInfo =
                    context.packageManager.getPackageInfo(context.packageName, 0)
                versionName = info.versionName
                versionCode = "" + info.versionCode
            } catch (e: java.lang.Exception) {
                versionName = ""
            }
            var identity: Identity? = null
            try {
                // The OS line is the release name with the SDK level in parentheses; the device
                // line is manufacturer then model.
                val osVersion: String = (Build.VERSION.RELEASE
                        + " (" + Build.VERSION.SDK_INT + ")")
                val device: String = Build.MANUFACTURER + " " + Build.MODEL
                var registeredIdentity: String? = MyIDsApplication.settings.accessCode
                if (registeredIdentity == null ||
                    TextUtils.isEmpty(registeredIdentity)
                ) {
                    registeredIdentity = MyIDsApplication.settings.accessCode
                }
                // The rating is read as a float and truncated, so "3.7" gives 3 and a line of "* *
                // * ". A rating that is not a number throws NumberFormatException, and the catch
                // returns the still empty body.
                if (!TextUtils.isEmpty(ratingCount)) {
                    val starCount = ratingCount.toFloat().toInt()
                    for (i in 0 until starCount) {
                        stars.append("* ")
                    }
                    cont = "" + context.resources.getString(R.string.techsupport_email_rating_header) +
                            "\n " + stars + "\n \n"
                } else {
                    cont = ""
                }
                // An empty comment gets the comments header and footer with blank lines between
                // them; otherwise the comment follows its own header. trimIndent drops the first
                // and last blank lines and the smallest common indent.
                if (TextUtils.isEmpty(comments)) {
                    cont = ("\n     " + cont +
                            context.resources.getString(R.string.techsupport_email_comments_header) +
                            "\n     \n     \n     \n     \n     " +
                            context.resources.getString(R.string.techsupport_email_comments_footer) +
                            "\n     \n     \n     ").trimIndent()
                } else {
                    cont = cont + context.resources.getString(R.string.techsupport_email_rating_comments_header) +
                            "\n " + comments + "\n \n"
                }
                cont = ("\n                    " + cont +
                        context.resources.getString(R.string.techsupport_email_do_not_remove_info) +
                        "\n                    \n                    " +
                        context.resources.getString(R.string.cc_app_name) +
                        String.format(" : %s\n", name) +
                        context.resources.getString(R.string.cc_app_version) +
                        String.format(" : %s\n", versionName + " (" + versionCode + ")") +
                        context.resources.getString(R.string.cc_os_version) +
                        String.format(" : %s\n", osVersion) +
                        context.resources.getString(R.string.cc_device) +
                        String.format(" : %s\n", device) +
                        "\n                    ").trimIndent()
                // The access code line is added whenever the stored code is non-null, even when it
                // is empty.
                if (registeredIdentity != null) {
                    cont = cont + context.resources.getString(R.string.cc_accessCode) +
                            String.format(" : %s\n", registeredIdentity)
                }

                // identity refers to the cursor object only from here on, so finally closes
                // something only once this point is reached.
                val identities = Identity()
                identity = identities
                val set = ArrayList<String?>()
                // Walks every identity row and writes at most one block per distinct number,
                // deduplicated through set, so two rows with the same number give one block. A
                // query that returns false adds nothing.
                if (identities.query(null, null, null)) {
                    do {
                        if (!set.contains(identities.number)) {
                            Logger2.info("SettingUtil", identities.rowId.toString())
                            val virtualNumber = identities.number
                            val inboundMechanism = toCallMechanismName(identities.callMechanismIn)
                            val outboundMechanism = toCallMechanismName(identities.callMechanismOut)

                            //Check if there is managed calls details exists for identity.
                            //Otherwise no need to add calls details and mechanism.
                            val managedCalls: CharSequence? =
                                ManageCallsUtil.getManagedCallsSummary(
                                    context,
                                    identities.rowId
                                )

                            //if managed calls exists for this identity; then add calls details and mechanism.
                            if (managedCalls != null) {
                                // A block is written only when getManagedCallsSummary returns
                                // non-null. Profiles marked isCallForwardingOnly get the virtual
                                // and forwarded numbers; others get the number and the mechanisms
                                // as "in / out", so callMechanismIn 1 and callMechanismOut 2 give
                                // "SIP / BOTH", followed by the manage-calls summary when it is
                                // not empty.
                                if (MyIDsApplication.userSession?.profileDetails?.isCallForwardingOnly() == true) {
                                    cont = cont + context.resources.getString(R.string.cc_virtual_number) + String.format(
                                        " : %s\n",
                                        virtualNumber
                                    ) +
                                            context.resources.getString(R.string.call_forwarding_number_cc_eamil) +
                                            String.format(" : %s\n", identities.forwardedNumber)
                                } else {
                                    cont = cont + context.resources.getString(R.string.cc_virtual_number) + String.format(
                                        " : %s\n",
                                        virtualNumber
                                    ) +
                                            context.resources.getString(R.string.cc_inbound_outbound_call_mechanism) +
                                            String.format(
                                                " : %s / %s\n",
                                                inboundMechanism,
                                                ("\n                         " + outboundMechanism +
                                                        "\n                         \n                         ").trimIndent() +
                                                        (if (managedCalls.length == 0) "" else ("\n                         " + context.resources.getString(
                                                            R.string.cc_manage_calls
                                                        ) + "\n                         " + managedCalls + "\n                         ").trimIndent())
                                            )
                                }
                            }
                            set.add(identities.number)
                        }
                    } while (identities.next())
                }

            } catch (e: java.lang.Exception) {
                // the body collected so far is returned
            } finally {
                identity?.close()
            }
        }
        return cont
    }

    /**
     * Uses the identity's SMS ringtone for TYPE_NOTIFICATION and its call ringtone for any other
     * type. When that is empty, the title of the system default for the same type is used, and
     * null comes back when there is no default.
     */
    fun getRingtoneTitle(context: Context?, identity: Identity, type: Int): String? {
        var title: String?
        if (type == RingtoneManager.TYPE_NOTIFICATION) {
            title = identity.smsRingtone
        } else {
            title = identity.callRingtone
        }
        if (TextUtils.isEmpty(title)) {
            val identityUri: Uri? = RingtoneManager.getActualDefaultRingtoneUri(
                MyIDsApplication.context,
                type
            )
            if (identityUri != null) {
                title = RingtoneManager.getRingtone(
                    MyIDsApplication.context,
                    identityUri
                ).getTitle(MyIDsApplication.context)
            }
        }
        return title
    }

    /**
     * Falls back to R.string.settings for templates without a title and resolves the string
     * through the application context, so a null context throws through !!.
     */
    fun getTemplateTitle(templateId: SettingTemplate): String {
        val resId: Int =
            mTitleMap!![templateId] ?: R.string.settings
        return MyIDsApplication.context?.resources?.getString(resId)!!
    }

    /**
     * Same lookup and fallback as getTemplateTitle, returning the resource id and needing no
     * context.
     */
    fun getTemplateTitleResId(templateId: SettingTemplate): Int {
        return mTitleMap!![templateId] ?: R.string.settings
    }

    /**
     * With a null root the layout's own root view comes back unattached, and its layout_
     * attributes have no parent to apply to.
     */
    fun inflateLayout(context: Context?, layoutRsrcId: Int): View {
        return LayoutInflater.from(context).inflate(layoutRsrcId, null)
    }

    /**
     * Performs the action for a clicked setting control. Every exception is caught and logged by
     * the catch below, and the action then ends.
     */
    fun handleAction(
        settingActivity: SettingActivity,
        controlId: SettingItem?,
        _value: String?,
        obDataE911Status: Boolean
    ) {
        // identity is the activity's own object, taken before the try so the finally can close it.
        val identity = settingActivity.identity()
        try {
            // A -1 id on the activity means none was set. The id is then parsed from _value, which
            // may also update selectedIdentityId; if that still gives -1, or _value is null, the
            // current identity's id is used and loaded into the activity's identity object. An id
            // taken from _value drives navigation but does not reload that object.
            var identityId = settingActivity.identityId()
            if (identityId == -1L) {
                Logger2.warn(TAG, "SettingActivity identity not set. get Id from val")
                if (_value != null) {
                    identityId = parseIdentityId(_value)!!
                }
                if (identityId == -1L) {
                    Logger2.warn(
                        TAG, "WARNING!!!!!   " +
                                "SettingActivity identity not set!! using current identity"
                    )
                    identityId = MyIDsApplication.currentIdentityId
                    identity.load(identityId)
                }
            }
            // Screen items navigate, toggles write config values, call-option checkboxes clear
            // their siblings, and the contact, DND and forwarding items may show dialogs or call
            // the server. A null controlId matches no case and only logs.
            when (controlId) {
                SettingItem.IdentitySmsRingtone,
                SettingItem.IdentityVmRingtone,
                SettingItem.IdentityCallRingtone,
                SettingItem.IdentitySyncInterval,
                SettingItem.IdentityProfile,
                SettingItem.IdentityCalls,
                SettingItem.IdentityText,
                SettingItem.IdentityContacts,
                SettingItem.ManageCalls,
                SettingItem.IdentityVM,
                SettingItem.IdentityAdvancedSettings,
                SettingItem.IdentityAvailability,
                SettingItem.IdentityCallHandling,
                SettingItem.IdentityCallHandlingAddNumber,
                SettingItem.IdentityBlockCallers,
                SettingItem.E911PersonelInformation,
                SettingItem.E911EditPersonelInformation, SettingItem.E911TermAndCondition,
                SettingItem.E911NewAddress, SettingItem.PrivacySetting,
                SettingItem.PictureMessaging,
                SettingItem.IdentityCFSMSOnlyClient -> {
                    Logger2.verbose(TAG, "Identity value: " + identityId)
                    // These identity screens always receive the resolved id as text, whatever
                    // _value held, so startSettingActivity can parse it into IdentityId.
                    startSettingActivity(
                        settingActivity,
                        getTemplateForControl(controlId),
                        identityId.toString(),
                        obDataE911Status
                    )
                }
                SettingItem.TermsAndPrivacyPolicy -> {
                    // Started from the application context, which is not an activity, so
                    // FLAG_ACTIVITY_NEW_TASK is needed for startActivity to accept it.
                    settingActivity.applicationContext.startActivity(
                        Intent(settingActivity, AbtUsTermsAndConditionActivity::class.java)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    )
                }
                // Sounds and Help pass _value, not the resolved id, and always a false E911 flag.
                SettingItem.Sounds -> {
                    startSettingActivity(settingActivity, getTemplateForControl(controlId), _value, false)
                }
                SettingItem.Help -> {
                    startSettingActivity(settingActivity, getTemplateForControl(controlId), _value, false)
                }
                SettingItem.MinutesCallPopup -> {
                    // Does nothing unless MyIDsApplication reports the minutes call popup as
                    // enabled.
                    if (MyIDsApplication.isMinutesCallPopupEnabled()) {
                        startSettingActivity(settingActivity, getTemplateForControl(controlId), _value, obDataE911Status)
                    }
                }
                SettingItem.ApplicationSettings,
                SettingItem.HelpFAQ,
                SettingItem.AboutUs,
                SettingItem.CustomerCare,
                SettingItem.CallFeedBack,
                SettingItem.PersonalProfile,
                SettingItem.Security,
                SettingItem.SetScreenLockPassword,
                SettingItem.RunDiagnostics,
                SettingItem.AppDataUsage -> {
                    startSettingActivity(settingActivity, getTemplateForControl(controlId), _value, obDataE911Status)
                }
                SettingItem.AppProtection -> {
                    val appProtectionSwitch =
                        settingActivity.findControlView(SettingItem.AppProtection) as SettingIconSwitch
                    // The switch state decides: on opens the AppProtection screen, off turns
                    // password protection off and clears the stored password. The cast throws when
                    // no such switch is on screen, and the catch logs it.
                    if (appProtectionSwitch.isSwitchOn()) {
                        startSettingActivity(settingActivity, getTemplateForControl(controlId), _value, obDataE911Status)
                    } else {
                        val profileDetails = MyIDsApplication.userSession?.profileDetails
                        profileDetails?.setPasswordEnabled(false)
                        MyIDsApplication.userSession?.profileDetails?.password = null
                    }
                }
                SettingItem.ZombiWifi -> {
                    val zombiWifiSwitch =
                        settingActivity.findControlView(SettingItem.ZombiWifi) as SettingSwitch
                    // Stores the switch state as "true" or "false" under allowZombieWifi.
                    MyIDsApplication.userSession?.userProfile?.applyConfigValue("allowZombieWifi", zombiWifiSwitch.isSwitchOn().toString())
                }
                SettingItem.GDPRPersonalData -> {
                    val gdprSwitch =
                        settingActivity.findControlView(SettingItem.GDPRPersonalData) as SettingSwitch
                    // The stored flag is the inverse of the switch: a switch that is on saves
                    // gdprSuspendedState as "false".
                    MyIDsApplication.userSession?.userProfile?.applyConfigValue("gdprSuspendedState", (!gdprSwitch.isSwitchOn()).toString())
                }
                SettingItem.BatteryOptimizationCheck -> {
                    // Hands the activity to BatteryOptimizationProclet to request an exemption
                    // from battery optimization.
                    BatteryOptimizationProclet.requestIgnoreOptimizations(settingActivity, true)
                }
                SettingItem.IdentityExchangeCredentials -> {
                    if (settingActivity.identity() != null) {
                        // The identity's current contactsUse is stored as the provider to return
                        // to before the credential screen opens.
                        applyExchangeCredentials(settingActivity, controlId, settingActivity.identity().contactsUse)
                    }
                }
                SettingItem.WifiOnly -> {
                    Logger2.info(TAG, "Wifi only for settings" + identity.number)
                    // toBoolean is true only for "true" in any letter case; a null _value becomes
                    // "null" and reads false.
                    val wifiOnly = _value.toString().toBoolean()
                    val e911Enabled: Boolean? = MyIDsApplication.userSession?.profile?.isE911Enabled()
                    // e911Enabled!! throws when there is no session or profile, and the catch logs
                    // it. The E911 path applies only when the feature is on and the flavor is not
                    // isMsOfficeNoE911.
                    if (e911Enabled!! &&
                        MyIDsApplication.userSession?.buildFlavor?.isMsOfficeNoE911 != true
                    ) {
                        Logger2.info(TAG, "Current Client is supporting E911 feature")
                        val e911Status = identity.e911Status
                        Logger2.info(TAG, "Current identity E911 status is" + e911Status)
                        // Traces: with a status other than 1 or 2, turning Wi-Fi only on runs
                        // handleAction again for E911PersonelInformation with obDataE911Status
                        // true, while turning it off shows the call options. With status 1 or 2,
                        // or without the E911 path, the options are hidden exactly when wifiOnly
                        // is true.
                        if (e911Status != 1 && e911Status != 2) {
                            Logger2.info(TAG, "Current identity E911 feature is not Initiated")
                            if (wifiOnly) {
                                Logger2.info(TAG, "Wifi only button status is true , we can show E911 t&c page")
                                handleAction(settingActivity, SettingItem.E911PersonelInformation, null, true)
                            } else {
                                Logger2.info(TAG, "Wifi only button status is false, dont show any next page")
                                Logger2.info(TAG, "WifiOnly is true, make sure Hide all in/out bound CallSettings")
                                updateInOutCallVisibility(settingActivity, identity.rowId, false)
                            }
                        } else {
                            Logger2.info(TAG, "Identity client E911 accepted/declined")
                            Logger2.info(TAG, "Hide in/out bound calls based on the wifi only status")
                            updateInOutCallVisibility(settingActivity, identity.rowId, wifiOnly)
                        }
                    } else {
                        Logger2.info(TAG, "This Client is not supporting E911 feature")
                        Logger2.info(TAG, "Hide in/out bound calls based on the wifi only status")
                        updateInOutCallVisibility(settingActivity, identity.rowId, wifiOnly)
                    }
                }
                SettingItem.TryDataOtherwiseMinutes -> {
                    Logger2.info(TAG, "handleAction method performating the operation of TryDataOtherwiseMinutes and all ")
                    // The E911 state is only logged here; it does not change what gets unchecked.
                    if (MyIDsApplication.userSession?.profile?.isE911Enabled() == true) {
                        Logger2.info(TAG, "Current identity E911 status is" + identity.e911Status)
                    } else {
                        Logger2.debug(TAG, "E911 is not supported in device/server")
                    }
                    // The three inbound options act as one choice: a tap on one unchecks each of
                    // the other two, but only an option the identity allows that is currently
                    // checked. For an allowed option the cast is unchecked, so a missing view
                    // throws and the catch logs it.
                    val inMinutes = if (identity.inboundCallsAllowMinutes)
                        settingActivity.findControlView(SettingItem.InboundMinutes) as SettingCheckboxInbound else null
                    if (inMinutes != null && inMinutes.isOptionChecked()) {
                        inMinutes.setOtherCheckBox(false)
                        inMinutes.setChecked(false)
                    }
                    val inMobData = if (identity.inboundCallsAllowData)
                        settingActivity.findControlView(SettingItem.InboundMobileData) as SettingCheckboxInbound else null
                    if (inMobData != null && inMobData.isOptionChecked()) {
                        inMobData.setOtherCheckBox(false)
                        inMobData.setChecked(false)
                    }
                }
                SettingItem.InboundMinutes -> {
                    Logger2.info(TAG, "handleAction method performating the operation of InboundMinutes and all ")
                    val inByAutoSw = if (identity.inboundCallsAllowFallback)
                        settingActivity.findControlView(SettingItem.TryDataOtherwiseMinutes) as SettingCheckboxInbound else null
                    if (inByAutoSw != null && inByAutoSw.isOptionChecked()) {
                        inByAutoSw.setOtherCheckBox(false)
                        inByAutoSw.setChecked(false)
                    }
                    val inMobData = if (identity.inboundCallsAllowData)
                        settingActivity.findControlView(SettingItem.InboundMobileData) as SettingCheckboxInbound else null
                    if (inMobData != null && inMobData.isOptionChecked()) {
                        inMobData.setOtherCheckBox(false)
                        inMobData.setChecked(false)
                    }
                }
                SettingItem.InboundMobileData -> {
                    Logger2.info(TAG, "handleAction method performating the operation of InboundMobileData and all ")
                    val inMinutes = if (identity.inboundCallsAllowMinutes)
                        settingActivity.findControlView(SettingItem.InboundMinutes) as SettingCheckboxInbound else null
                    if (inMinutes != null && inMinutes.isOptionChecked()) {
                        inMinutes.setOtherCheckBox(false)
                        inMinutes.setChecked(false)
                    }
                    val inByAutoSw = if (identity.inboundCallsAllowFallback)
                        settingActivity.findControlView(SettingItem.TryDataOtherwiseMinutes) as SettingCheckboxInbound else null
                    if (inByAutoSw != null && inByAutoSw.isOptionChecked()) {
                        inByAutoSw.setOtherCheckBox(false)
                        inByAutoSw.setChecked(false)
                    }
                }
                SettingItem.OutboundMinutes -> {
                    Logger2.info(TAG, "handleAction method performating the operation of outboundMinutes and all ")
                    // OutboundMinutes, OutboundMobileData and ChooseOnDialer follow the same
                    // one-of-three rule, using SettingCheckboxWithSubtitle controls.
                    val outMobData = if (identity.outboundCallsAllowData)
                        settingActivity.findControlView(SettingItem.OutboundMobileData) as SettingCheckboxWithSubtitle else null
                    if (outMobData != null && outMobData.isOptionChecked()) {
                        outMobData.setOtherCheckBox(false)
                        outMobData.setChecked(false)
                    }
                    val outAutoSw = if (identity.outboundCallsAllowChooseOnDialer)
                        settingActivity.findControlView(SettingItem.ChooseOnDialer) as SettingCheckboxWithSubtitle else null
                    if (outAutoSw != null && outAutoSw.isOptionChecked()) {
                        outAutoSw.setOtherCheckBox(false)
                        outAutoSw.setChecked(false)
                    }
                }
                SettingItem.OutboundMobileData -> {
                    Logger2.info(TAG, "handleAction method performating the operation of outboundMobileData and all ")
                    // firstTimeConfig and e911Feature are only logged; the decision uses a
                    // separate isE911Enabled read, whose !! throws without a session or profile.
                    val firstTimeConfig: Boolean? =
                        MyIDsApplication.userSession?.profileDetails?.isFirstTimeConfig()
                    Logger2.info(TAG, " check the first time config : " + firstTimeConfig)
                    val e911Feature: Boolean? = MyIDsApplication.userSession?.profile?.isE911Enabled()
                    Logger2.info(TAG, "Check before enableing mobile data,where e911 feature is enabled or not" + e911Feature)
                    val e911Enabled: Boolean? = MyIDsApplication.userSession?.profile?.isE911Enabled()
                    if (!e911Enabled!!) {
                        Logger2.info(TAG, "E911 feature is not enabled")
                        val outMinutes = if (identity.outboundCallsAllowMinutes)
                            settingActivity.findControlView(SettingItem.OutboundMinutes) as SettingCheckboxWithSubtitle else null
                        if (outMinutes != null && outMinutes.isOptionChecked()) {
                            outMinutes.setOtherCheckBox(false)
                            outMinutes.setChecked(false)
                        }
                        val outAutoSw = if (identity.outboundCallsAllowChooseOnDialer)
                            settingActivity.findControlView(SettingItem.ChooseOnDialer) as SettingCheckboxWithSubtitle else null
                        if (outAutoSw != null && outAutoSw.isOptionChecked()) {
                            outAutoSw.setOtherCheckBox(false)
                            outAutoSw.setChecked(false)
                        }
                    } else {
                        val e911Status = identity.e911Status
                        Logger2.info(TAG, "Current identity E911 status is" + e911Status)
                        // With E911 on and a status other than 1 or 2, the E911 flow starts and
                        // the other outbound options stay checked; status 1 or 2, or E911 off,
                        // unchecks them just as OutboundMinutes does.
                        if (e911Status != 1 && e911Status != 2) {
                            Logger2.info(TAG, "E911 support feature still pending please do first e911 support, not activated")
                            handleAction(settingActivity, SettingItem.E911PersonelInformation, null, true)
                            Logger2.info(TAG, "E911 feature is activated just now so please change with go ahead")
                        } else {
                            Logger2.info(TAG, "E911 feature is successfully enabled last time only , so go ahead with settings operation")
                            val outMinutes = if (identity.outboundCallsAllowMinutes)
                                settingActivity.findControlView(SettingItem.OutboundMinutes) as SettingCheckboxWithSubtitle else null
                            if (outMinutes != null && outMinutes.isOptionChecked()) {
                                outMinutes.setOtherCheckBox(false)
                                outMinutes.setChecked(false)
                            }
                            val outAutoSw = if (identity.outboundCallsAllowChooseOnDialer)
                                settingActivity.findControlView(SettingItem.ChooseOnDialer) as SettingCheckboxWithSubtitle else null
                            if (outAutoSw != null && outAutoSw.isOptionChecked()) {
                                outAutoSw.setOtherCheckBox(false)
                                outAutoSw.setChecked(false)
                            }
                        }
                    }
                }
                SettingItem.ChooseOnDialer -> {
                    Logger2.info(TAG, "handleAction method performating the operation of ChooseOnDialer and all ")
                    val outMinutes = if (identity.outboundCallsAllowMinutes)
                        settingActivity.findControlView(SettingItem.OutboundMinutes) as SettingCheckboxWithSubtitle else null
                    if (outMinutes != null && outMinutes.isOptionChecked()) {
                        outMinutes.setOtherCheckBox(false)
                        outMinutes.setChecked(false)
                    }
                    val outMobData = if (identity.outboundCallsAllowData)
                        settingActivity.findControlView(SettingItem.OutboundMobileData) as SettingCheckboxWithSubtitle else null
                    if (outMobData != null && outMobData.isOptionChecked()) {
                        outMobData.setOtherCheckBox(false)
                        outMobData.setChecked(false)
                    }
                }
                // No action is taken for these two items.
                SettingItem.IdentityDisplayOrderByGroup,
                SettingItem.IdentitySortByGroup -> {
                }
                SettingItem.IdentityContactsUseGroup -> {
                    // Nothing happens for an empty value, when no value is stored yet, or when the
                    // value is unchanged. A non-numeric value throws, and the catch below logs it.
                    if (!TextUtils.isEmpty(_value)) {
                        // A stored value equal to the new one does nothing. currentSetting is
                        // non-null past the isEmpty check, since a non-empty currentValue either
                        // parses or throws, so the null tests and !! below never fire.
                        val newSetting = Integer.parseInt(_value!!)
                        val currentValue = SettingsRegistry.getValue(controlId, settingActivity.identity())
                        if (!TextUtils.isEmpty(currentValue)) {
                            var currentSetting: Int? = null
                            if (currentValue != null) {
                                currentSetting = Integer.parseInt(currentValue)
                            }
                            if (currentSetting == null || currentSetting != newSetting) {
                                val norrizo = ContactSource.Norrizo
                                var title = R.string.alert
                                var message = R.string.change_to_exchange_from_local
                                val blackBerryMessage = R.string.change_to_blackberry_exchange_from_local_bb
                                // The branches follow the source being left: one that is neither
                                // Norrizo nor Exchange, then Exchange, then Norrizo. Each branch
                                // picks the dialog texts. Leaving Exchange or Norrizo always offers
                                // Delete and Don't delete buttons.
                                if (currentSetting == null || currentSetting != norrizo.value) {
                                    val exchange = ContactSource.Exchange
                                    if (currentSetting == null || currentSetting != exchange.value) {
                                        // Leaving a source that is neither Norrizo nor Exchange: a
                                        // move to Exchange asks with OK and Cancel, using the
                                        // isBlackBerryBuild() message in those builds. A move to
                                        // Native offers Delete and Don't delete; any other target
                                        // gets the local-from-native texts with OK and Cancel.
                                        if (newSetting == exchange.value) {
                                            val exchangeMessage = if (!AppUtils.isBlackBerryBuild())
                                                R.string.change_to_exchange_from_native else blackBerryMessage
                                            showContactsSourceDialog(
                                                settingActivity, controlId, newSetting, currentSetting!!,
                                                R.string.use_local_contacts_title, exchangeMessage,
                                                R.string.using_exchange_contacts, _value, R.string.settings_ok,
                                                R.string.cancel_text
                                            )
                                        } else {
                                            val dialogTitle: Int
                                            val dialogMessage: Int
                                            val posMessage: Int
                                            val positiveBtnTxt: Int
                                            val negativeBtnTxt: Int
                                            if (newSetting == ContactSource.Native.value) {
                                                dialogTitle = R.string.attention
                                                dialogMessage = R.string.change_to_native_contacts_bb
                                                posMessage = R.string.using_native_contacts
                                                positiveBtnTxt = R.string.settings_delete
                                                negativeBtnTxt = R.string.contacts_dont_delete_btn
                                            } else {
                                                dialogTitle = R.string.use_local_contacts_title
                                                dialogMessage = R.string.change_to_Local_from_native
                                                posMessage = R.string.using_local_contacts
                                                positiveBtnTxt = R.string.text_ok
                                                negativeBtnTxt = R.string.cancel
                                            }
                                            showContactsSourceDialog(
                                                settingActivity, controlId, newSetting, currentSetting!!,
                                                dialogTitle, dialogMessage, posMessage, _value,
                                                positiveBtnTxt, negativeBtnTxt
                                            )
                                        }
                                    } else {
                                        // switching away from Exchange contacts
                                        if (AppUtils.isBlackBerryBuild()) {
                                            message = R.string.change_to_blackberry_exchange_from_local_bb
                                        } else {
                                            title = R.string.attention
                                        }
                                        // Leaving Exchange: a Native target gets the
                                        // native-from-Exchange message and the attention title; a
                                        // Norrizo target gets its own message, with another
                                        // message and toast text when isBlackBerryBuild() is true.
                                        // Any other target keeps the default message, or the
                                        // isBlackBerryBuild() one with the alert title, and
                                        // confirms with the using-Exchange toast.
                                        val posMessage: Int
                                        if (newSetting == ContactSource.Native.value) {
                                            message = R.string.change_to_native_contacts_from_exchange
                                            posMessage = R.string.using_native_contacts
                                            title = R.string.attention
                                        } else if (newSetting != norrizo.value) {
                                            posMessage = R.string.using_exchange_contacts
                                        } else {
                                            message = R.string.change_to_norrizo_contacts_from_exchange
                                            if (AppUtils.isBlackBerryBuild()) {
                                                message = R.string.change_to_norrizo_contacts_from_blackberry_exchange
                                                posMessage = R.string.using_local_contacts
                                            } else {
                                                posMessage = R.string.settings_local_contacts
                                            }
                                            title = R.string.attention
                                        }
                                        showContactsSourceDialog(
                                            settingActivity, controlId, newSetting, currentSetting,
                                            title, message, posMessage, _value, R.string.settings_delete,
                                            R.string.contacts_dont_delete_btn
                                        )
                                    }
                                } else {
                                    // switching away from Norrizo contacts
                                    val posMessage: Int
                                    // Leaving Norrizo: an Exchange target keeps the default
                                    // message, replaced by the isBlackBerryBuild() variant in
                                    // those builds where the title stays alert, and confirms with
                                    // the using-Exchange toast; any other target gets the Native
                                    // message, toast and attention title.
                                    if (newSetting == ContactSource.Exchange.value) {
                                        if (AppUtils.isBlackBerryBuild()) {
                                            message = R.string.change_to_blackberry_exchange_from_local_bb
                                        } else {
                                            title = R.string.attention
                                        }
                                        posMessage = R.string.using_exchange_contacts
                                    } else {
                                        message = R.string.change_to_native_contacts_bb
                                        posMessage = R.string.using_native_contacts
                                        title = R.string.attention
                                    }
                                    showContactsSourceDialog(
                                        settingActivity, controlId, newSetting, currentSetting,
                                        title, message, posMessage, _value, R.string.settings_delete,
                                        R.string.contacts_dont_delete_btn
                                    )
                                }
                            }
                        }
                    }
                }
                SettingItem.IdentityVMGreetings -> {
                    Logger2.info(TAG, "handleAction method performating the operation of Voicemail Greetings ")
                    // Pushes the stored greeting and sound for this identity only when voicemail
                    // greetings are enabled for the profile; the id is sent as text.
                    if (MyIDsApplication.userSession?.profileDetails?.isVoicemailGreetingsEnabled() == true) {
                        val virtualNumber = identity.number
                        Logger2.info(TAG, "identity value" + identityId)
                        VoicemailGreetingsManager.getInstance().updateGreeting(
                            "" + identityId, virtualNumber,
                            identity.vmGreeting, identity.vmSound
                        )
                    }
                }
                SettingItem.IdentityDoNotDisturb -> {
                    Logger2.info(TAG, "handleAction method performating the operation of Do not disturb ")
                    // An empty value reads as off. DND and forwarding are kept exclusive: turning
                    // DND on while forwarding is stored as on unchecks forwarding and sends an
                    // empty forwarding number first. setDoNotDisturb is then called for both on
                    // and off.
                    val enableDnd: Boolean =
                        if (TextUtils.isEmpty(_value)) false else java.lang.Boolean.parseBoolean(_value)
                    if (enableDnd && identity != null) {
                        val forwardingControl = SettingItem.IdentityCallForwarding
                        val forwardingValue = SettingsRegistry.getValue(forwardingControl, identity)
                        val bcfState: Boolean =
                            if (TextUtils.isEmpty(forwardingValue)) false else java.lang.Boolean.parseBoolean(forwardingValue)
                        Logger2.info(TAG, "bcfState" + bcfState)
                        if (bcfState) {
                            settingActivity.setControlChecked(forwardingControl, false)
                            updateCallForwarding(settingActivity, null)
                        }
                    }
                    setDoNotDisturb(settingActivity, enableDnd)
                }
                SettingItem.IdentityCallForwarding -> {
                    Logger2.info(TAG, "handleAction method performating the operation of Call forwarding")
                    // Turning forwarding on first turns DND off, both the control and on the
                    // server, when DND is stored as on, then asks for the number; the number is
                    // sent only from that dialog's Save. Turning it off sends an empty number and
                    // then reads the status back.
                    if (if (TextUtils.isEmpty(_value)) false else java.lang.Boolean.parseBoolean(_value)) {
                        val dndControl = SettingItem.IdentityDoNotDisturb
                        val dndValue = SettingsRegistry.getValue(dndControl, identity)
                        if (if (TextUtils.isEmpty(dndValue)) false else java.lang.Boolean.parseBoolean(dndValue)) {
                            settingActivity.setControlChecked(dndControl, false)
                            setDoNotDisturb(settingActivity, false)
                        }
                        // The Save button of this dialog saves the sanitized number, sends it and
                        // then reads the status.
                        if (settingActivity.identity() != null) {
                            showForwardingNumberDialog(settingActivity, settingActivity.identity())
                        }
                    } else {
                        updateCallForwarding(settingActivity, null)
                        val deviceNumber = MyIDsApplication.settings.deviceNumber
                        if (identity != null) {
                            updateIdentityStatus(deviceNumber, identity)
                        }
                    }
                }
                else -> {
                    Logger2.info(TAG, "handleAction method performating the operation of default operation ")
                }
            }
        } catch (e: java.lang.Exception) {
            Logger2.e(TAG, "handleAction exception for $controlId: ${e.message}")
        } finally {
            // The activity's identity object is closed on every path, including after the
            // catch has logged an error.
            identity.close()
        }
    }

    /**
     * Acts only for the IdentitySyncInterval template. The identity's exchangeSyncInterval is
     * turned into a label, and a null context or an empty label skips the SyncIntervalProclet
     * update.
     */
    fun updateSyncInterval(settingActivity: SettingActivity, templateId: SettingTemplate?) {
        if (templateId === SettingTemplate.IdentitySyncInterval) {
            val context = MyIDsApplication.context
            val syncInterval: String? = if (context == null) null else
                SyncInterval.labelFor(
                    context,
                    settingActivity.identity().exchangeSyncInterval
                )
            if (!TextUtils.isEmpty(syncInterval)) {
                SyncIntervalProclet.update(
                    MyIDsApplication.context,
                    SettingItem.IdentitySyncInterval,
                    syncInterval
                )
            }
        }
    }

    /**
     * Handles a choice made inside a control. The ringtone items save key and then play value as a
     * URI; the sync interval saves key; sync-now starts a sync; every other item returns at once.
     * key must be non-null for the saving items and value for the ringtone items, since !! and
     * Uri.parse throw on null and nothing here catches it.
     */
    fun handleControlAction(
        settingActivity: SettingActivity,
        controlId: SettingItem,
        key: String?,
        value: String?
    ) {
        Logger2.info(TAG, "handleAction method called with the SettingControlId of::" + controlId)
        when (controlId) {
            SettingItem.IdentitySmsRingtone,
            SettingItem.IdentityVmRingtone -> {
                SettingsRegistry.saveValue(controlId, settingActivity.identity(), key!!)
            }
            SettingItem.IdentityCallRingtone -> {
                SettingsRegistry.saveValue(controlId, settingActivity.identity(), key!!)
                Logger2.info(
                    TAG,
                    "IdentityCallRingtone :$value key :$key"
                )

            }
            SettingItem.IdentitySyncInterval -> {
                SettingsRegistry.saveValue(controlId, settingActivity.identity(), key!!)
                return
            }
            SettingItem.IdentitySyncNow -> {
                // AppSettings.getInstance()!! throws when no instance exists, and nothing here
                // catches it.
                val mgr = AppSettings.getInstance()!!
                mgr.syncNow(MyIDsApplication.context, settingActivity.identity())
                return
            }
            else -> {
                return
            }
        }
        // Reached only by the three ringtone items, since every other branch returns.
        val selectedRingtoneUri = Uri.parse(value)
        RingToneUtil.playRingTone(selectedRingtoneUri)
    }

    /**
     * Shows or hides the call-option controls and, when showing, checks them from the identity's
     * stored mechanisms. The identity is loaded fresh from identityId rather than taken from the
     * activity. A control is looked up only if the identity allows that option, and the safe casts
     * turn a missing view into null, which every step below skips.
     */
    fun updateInOutCallVisibility(
        settingActivity: SettingActivity,
        identityId: Long,
        wifiOnlyStatus: Boolean
    ) {
        val identity: Identity = Identity()
        identity.load(identityId)
        Logger2.info(TAG, "makeInOutCallSettings wifiOnlyStatus " + wifiOnlyStatus)
        //These variables identify the individual setting switch controls in the list
        var outMobData: SettingCheckboxWithSubtitle? = null
        if (identity.outboundCallsAllowData) outMobData =
            settingActivity.findControlView(SettingItem.OutboundMobileData) as? SettingCheckboxWithSubtitle
        var outAutoSw: SettingCheckboxWithSubtitle? = null
        if (identity.outboundCallsAllowChooseOnDialer) outAutoSw =
            settingActivity.findControlView(SettingItem.ChooseOnDialer) as? SettingCheckboxWithSubtitle
        var outMinutes: SettingCheckboxWithSubtitle? = null
        if (identity.outboundCallsAllowMinutes) outMinutes =
            settingActivity.findControlView(SettingItem.OutboundMinutes) as? SettingCheckboxWithSubtitle
        var inMinutes: SettingCheckboxInbound? = null
        if (identity.inboundCallsAllowMinutes) inMinutes =
            settingActivity.findControlView(SettingItem.InboundMinutes) as? SettingCheckboxInbound
        var inByAutoSw: SettingCheckboxInbound? = null
        if (identity.inboundCallsAllowFallback) inByAutoSw =
            settingActivity.findControlView(SettingItem.TryDataOtherwiseMinutes) as? SettingCheckboxInbound
        var inMobData: SettingCheckboxInbound? = null
        if (identity.inboundCallsAllowData) inMobData =
            settingActivity.findControlView(SettingItem.InboundMobileData) as? SettingCheckboxInbound

        // The two titles are looked up without an allow check and are hidden or shown together
        // with the options.
        val inProgTitle: SettingBase? =
            settingActivity.findControlView(SettingItem.MakeCallsTitle) as? SettingTitle

        val outProgTitle: SettingBase? =
            settingActivity.findControlView(SettingItem.ReceiveCallsTitle) as? SettingTitle

        // Wi-Fi only hides all six options and both titles; their check states are left as they
        // are.
        if (wifiOnlyStatus) {
            Logger2.info(TAG, "Wifi is true-1")
            inByAutoSw?.visibility = View.GONE
            Logger2.info(TAG, "Wifi is true-2")
            inMobData?.visibility = View.GONE
            Logger2.info(TAG, "Wifi is true-3")
            inMinutes?.visibility = View.GONE
            Logger2.info(TAG, "Wifi is true-4")
            outMobData?.visibility = View.GONE
            Logger2.info(TAG, "Wifi is true-5")
            outAutoSw?.visibility = View.GONE
            Logger2.info(TAG, "Wifi is true-6")
            outMinutes?.visibility = View.GONE
            Logger2.info(TAG, "Wifi is true-7")
            inProgTitle?.visibility = View.GONE
            Logger2.info(TAG, "Wifi is true-8")
            outProgTitle?.visibility = View.GONE
        } else {

            Logger2.info(TAG, "Wifi is false-1")
            inByAutoSw?.visibility = View.VISIBLE
            Logger2.info(TAG, "Wifi is false-2")
            inMobData?.visibility = View.VISIBLE
            Logger2.info(TAG, "Wifi is false-3")
            inMinutes?.visibility = View.VISIBLE
            Logger2.info(TAG, "Wifi is false-4")
            outMobData?.visibility = View.VISIBLE
            Logger2.info(TAG, "Wifi is false-5")
            outAutoSw?.visibility = View.VISIBLE
            Logger2.info(TAG, "Wifi is false-6")
            outMinutes?.visibility = View.VISIBLE
            Logger2.info(TAG, "Wifi is false-7")
            inProgTitle?.visibility = View.VISIBLE
            Logger2.info(TAG, "Wifi is false-8")
            outProgTitle?.visibility = View.VISIBLE
            // Outbound: 0 checks OutboundMinutes, 1 OutboundMobileData and 2 ChooseOnDialer, each
            // unchecking the other two. Any other value leaves the checks unchanged.
            when (identity.callMechanismOut) {
                0L -> {
                    Logger2.info(
                        TAG,
                        "Identity oubound call status is TDM"
                    )
                    outMinutes?.setChecked(true)
                    outMobData?.setChecked(false)
                    outAutoSw?.setChecked(false)
                }
                1L -> {
                    Logger2.info(
                        TAG,
                        "Identity oubound call status is SIP"
                    )
                    outMobData?.setChecked(true)
                    outMinutes?.setChecked(false)
                    outAutoSw?.setChecked(false)
                }
                2L -> {
                    Logger2.info(
                        TAG,
                        "Identity oubound call status is BOTH"
                    )
                    outAutoSw?.setChecked(true)
                    outMinutes?.setChecked(false)
                    outMobData?.setChecked(false)
                }
            }

            // Inbound goes through the mapped setting instead: "1" checks InboundMinutes, "0"
            // InboundMobileData and "2" TryDataOtherwiseMinutes, again unchecking the rest; any
            // other result changes nothing.
            val activeCallMechm: String =
                SettingsRegistry.inboundSettingMapper.toSetting(identity.callMechanismIn).toString()

            if (activeCallMechm.equals(
                    "1",
                    ignoreCase = true
                )
            ) {
                Logger2.info(
                    TAG,
                    "Identity calls InboundMinutes status = " + activeCallMechm
                )
                inMinutes?.setChecked(true)
                inMobData?.setChecked(false)
                inByAutoSw?.setChecked(false)

            } else if (activeCallMechm.equals(
                    "0",
                    ignoreCase = true
                )
            ) {
                Logger2.info(
                    TAG,
                    "Identity calls InboundMobileData status = " + activeCallMechm
                )
                inMobData?.setChecked(true)
                inMinutes?.setChecked(false)
                inByAutoSw?.setChecked(false)

            } else if (activeCallMechm.equals(
                    "2",
                    ignoreCase = true
                )
            ) {
                Logger2.info(
                    TAG,
                    "Identity calls TryDataOtherwiseMinutes status = " + activeCallMechm
                )
                inByAutoSw?.setChecked(true)
                inMinutes?.setChecked(false)
                inMobData?.setChecked(false)
            }
        }
        identity.close()
    }


    /** perform API call for the SLS call forwarding number */
    fun callSlsForwarding(identity : Identity, forwardNumber : String?) {
        CoroutineScope(Dispatchers.IO).launch {
            // The status is read once the forwarding set last sent has landed.
            forwardingSet?.join()
            // A null SIP password or number ends the coroutine without a request, and so does a
            // null forwardNumber. The client's result is not read here.
            val password = identity.sipPassword ?: return@launch
            val number = identity.number ?: return@launch
            forwardNumber?.let {
                GetSlsCallForwardingClient().getSlsCallForwardingNumber(
                    it, password, number
                )
            }
        }
    }

    /** The forwarding set last sent; a status read waits for it. */
    private var forwardingSet: Job? = null

    /** perform API call for forward sls number */
    fun callslsForwardApi(deviceNumber: String?,sipPassword: String?,identity: String?,number: String?) {
        // Each call replaces forwardingSet, so a status read joins only the most recent set;
        // earlier sets keep running but are no longer awaited.
        forwardingSet = CoroutineScope(Dispatchers.IO).launch {
            SetSlsForwardingClient().setSlsForwarding(deviceNumber, sipPassword, identity, number)
        }
    }

    /** perform API call for set DND */
    fun setDoNotDisturb(virtualNumber: String?, deviceNumber: String, sipPassword: String, dnd: Boolean, identityId: Long) {
        // Sends the DND request on IO and handles the answer on the main thread, where the
        // identity row is updated.
        CoroutineScope(Dispatchers.IO).launch {
            // A null virtualNumber leaves result null, so no branch below matches and the database
            // is never touched.
            val result: ApiResult<ApiResponse?>? = virtualNumber?.let { SettingApiClient().setDoNotDisturb(deviceNumber, sipPassword, it,dnd.toString()) }
            withContext(Dispatchers.Main) {
                // SUCCESS and ERROR are handled alike; only non-null response data leads to a
                // save, and any other status changes nothing.
                when (result?.status) {
                    ApiResult.ResultStatus.SUCCESS, ApiResult.ResultStatus.ERROR -> {
                        val data = result.data
                        if (data != null) {
                            // The line's row is loaded, so its save writes back its other columns
                            // unchanged. It is closed in finally even when update throws.
                            val identity = Identity()
                            try {
                                identity.load(identityId)
                                val doNotDisturb = dnd.toString().toBoolean()
                                Logger2.d("SettingUtil","Identity ID: "+identityId)
                                // Code 0 saves the requested state and any other code saves false:
                                // dnd true with code 0 stores true, while dnd true with code 3
                                // stores false.
                                if (!TextUtils.isEmpty(data.code.toString()) && data.code.toString() == "0") {
                                    Logger2.d("SettingUtil","Set DND is: $doNotDisturb")
                                    identity.doNotDisturb = doNotDisturb
                                    identity.save(identity.rowId)
                                    Logger2.d("SettingUtil","DND state is updated in Database successfully")
                                } else{
                                    Logger2.d("SettingUtil","DND response is failed")
                                    identity.doNotDisturb = false
                                    identity.save(identity.rowId)
                                }
                            } catch (exception: Exception) {
                                Logger2.e("SettingUtil","SettingUtilException occurs while setting DND state ${exception.message}")
                            } finally {
                                identity.close()
                            }
                        }
                    }
                    else -> {}
                }
            }
        }
    }
}
