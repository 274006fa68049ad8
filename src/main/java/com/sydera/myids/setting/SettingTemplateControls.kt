/*
 * Maps each settings template to the rows it adds to a LinearLayout, in addView order.
 * SettingActivity calls applyIdentity and then loadSettings, so rows are created here without
 * values and filled from SettingsRegistry afterwards. A template with no branch falls into the
 * empty else branch and gets an empty rows area instead of an error. mIdentityId is not declared
 * here and comes from SettingItemBase.
 */
package com.sydera.myids.setting

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.ui.binding.SettingFaqBinding
import com.sydera.moviusgood.R
import android.text.InputType
import com.sydera.myids.setting.control.CheckBoxDNDForCalls
import com.sydera.myids.setting.control.SettingCheckboxCF
import com.sydera.myids.setting.control.SlsSpinnerControl
import com.sydera.myids.setting.control.base.DeleteIdentitySetting
import com.sydera.myids.setting.control.base.ProfileImageControl
import com.sydera.myids.setting.control.base.SettingEditText
import com.sydera.myids.setting.control.base.SettingIconSwitch
import com.sydera.myids.setting.control.base.SettingRadio
import com.sydera.myids.setting.control.base.SettingSelectSubLabel
import com.sydera.myids.setting.control.base.SettingSwitch
import com.sydera.myids.setting.util.FaqUtil

/**
 * The rows each settings template shows, in order. Templates that open a screen of their own
 * (SettingUtil.startSettingActivity) build their rows there.
 */
class SettingTemplateControls : SettingItemBase() {

    /**
     * Each row is keyed by a SettingItem. That is the id loadSettings uses to fetch its stored
     * value and the id findControlView matches rows by.
     */
    override fun onBindControls(context: Context, controlLayout: LinearLayout, id: SettingTemplate) {
        when (id) {
            SettingTemplate.MainSettings -> {
                controlLayout.addView(SettingSelectSubLabel(context, SettingItem.IdentityText, R.string.settings_call_settings, 0))
                controlLayout.addView(SettingSelectSubLabel(context, SettingItem.ApplicationSettings, R.string.application_settings, 0))
                controlLayout.addView(SettingSelectSubLabel(context, SettingItem.Sounds, R.string.settings_title_sounds, 0))
                controlLayout.addView(SettingSelectSubLabel(context, SettingItem.PictureMessaging, R.string.settings_title_picturemessag, 0))
                controlLayout.addView(SettingSelectSubLabel(context, SettingItem.Security, R.string.security, 0))
                controlLayout.addView(SettingSelectSubLabel(context, SettingItem.PrivacySetting, R.string.privacy_settings, 0))
                controlLayout.addView(SettingSelectSubLabel(context, SettingItem.Help, R.string.help, 0))
                controlLayout.addView(SettingSelectSubLabel(context, SettingItem.AboutUs, R.string.about_us, 0))
            }
            SettingTemplate.ApplicationSettings -> {
                // These app-wide items have no identity, so loadSettings reads them from shared
                // preferences under the bare item name. For example, the zombie Wi-Fi switch reads
                // the key "ZombiWifi".
                controlLayout.addView(SettingSwitch(context, SettingItem.ZombiWifi, R.string.settings_zombi_wifi, 0))
                controlLayout.addView(SettingIconSwitch(context, SettingItem.AppProtection, 0, R.string.settings_app_protection, 0))
                controlLayout.addView(SettingSelectSubLabel(context, SettingItem.RunDiagnostics, R.string.settings_run_diagnostics_label_title, 0))
                controlLayout.addView(SettingSelectSubLabel(context, SettingItem.AppDataUsage, R.string.settings_app_data_usage, 0))
            }
            SettingTemplate.Help -> {
                controlLayout.addView(SettingSelectSubLabel(context, SettingItem.HelpFAQ, R.string.faq, 0))
                controlLayout.addView(SettingSelectSubLabel(context, SettingItem.CustomerCare, R.string.contact_support_title, 0))
                controlLayout.addView(SettingSelectSubLabel(context, SettingItem.CallFeedBack, R.string.call_feedback, 0))
                // RunDiagnostics is also a row of ApplicationSettings, so both screens reach the
                // same item.
                controlLayout.addView(SettingSelectSubLabel(context, SettingItem.RunDiagnostics, R.string.settings_run_diagnostics_label_title, 0))
            }
            SettingTemplate.Sounds -> {
                // On an identity screen these ringtone items are columns of the identity row.
                // Without an identity they are plain preference keys.
                controlLayout.addView(SettingSelectSubLabel(context, SettingItem.IdentityCallRingtone, R.string.setting_voip_ringtone, 0))
                controlLayout.addView(SettingSelectSubLabel(context, SettingItem.IdentitySmsRingtone, R.string.messaging_sms_ringtone, 0))
                controlLayout.addView(SettingSelectSubLabel(context, SettingItem.IdentityVmRingtone, R.string.settings_voicemail_notification, 0))
            }
            SettingTemplate.HelpFAQ -> {
                // Each FAQ row is inflated with attachToParent true, so the binding adds it to
                // controlLayout itself and no addView follows.
                for (faq in FaqUtil.getFaqItems(context)) {
                    val row = SettingFaqBinding.inflate(LayoutInflater.from(context), controlLayout, true)
                    row.label.text = faq.question
                    row.sublabel.text = faq.answer
                }
            }
            SettingTemplate.IdentityCallsSettings -> {
                // This row is built without an item id. SettingActivity fetches the line's
                // do-not-disturb state for this template and sets the row through
                // setControlChecked(IdentityDoNotDisturb).
                controlLayout.addView(CheckBoxDNDForCalls(context))
                controlLayout.addView(SettingCheckboxCF(context, SettingItem.IdentityCallForwarding, R.string.settings_call_forwarding, 0))
                controlLayout.addView(SettingSelectSubLabel(context, SettingItem.IdentityAvailability, R.string.settings_availability, 0))
                controlLayout.addView(SettingSelectSubLabel(context, SettingItem.IdentityContacts, R.string.settings_contact_settings, 0))
                controlLayout.addView(SettingSelectSubLabel(context, SettingItem.E911PersonelInformation, R.string.enine_personal_information, 0))
                controlLayout.addView(SettingSelectSubLabel(context, SettingItem.IdentityCallHandling, R.string.settings_identity_extension, 0))
                controlLayout.addView(SettingSelectSubLabel(context, SettingItem.IdentityBlockCallers, R.string.identity_block_callers_title, 0))
                controlLayout.addView(SettingSelectSubLabel(context, SettingItem.IdentityProfile, R.string.settings_personalise_line, 0))
                // The delete row reuses the IdentityProfile item of the row above and is given the
                // inherited mIdentityId.
                controlLayout.addView(DeleteIdentitySetting(context, SettingItem.IdentityProfile, mIdentityId))
            }
            // This photo row receives the picked image from SettingActivity.onActivityResult
            // (request 200) through onImagePicked.
            SettingTemplate.IdentityProfile -> controlLayout.addView(ProfileImageControl(context, SettingItem.IdentityPhoto))
            SettingTemplate.IdentityContacts -> {
                // For an identity, the chosen value is stored in the identity's contactsUse column
                // as an int. A value that is not a number becomes 0.
                controlLayout.addView(SettingRadio(context, SettingItem.IdentityContactsUseGroup,
                    intArrayOf(R.string.using_native_contacts, R.string.using_local_contacts, R.string.using_exchange_contacts)))
            }
            SettingTemplate.IdentityAdd -> {
                controlLayout.addView(SlsSpinnerControl(context, SettingItem.IdentityNumber, R.string.cc_virtual_number, 0, null))
            }
            SettingTemplate.AppProtection -> {
                // The number class combined with the password variation gives a numeric field
                // whose input is masked.
                controlLayout.addView(SettingEditText(context, SettingItem.SetScreenLockPassword, R.string.screen_lock_password,
                    InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD))
            }
            else -> {
            }
        }
    }
}
