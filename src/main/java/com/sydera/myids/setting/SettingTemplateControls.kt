package com.sydera.myids.setting

import android.content.Context
import android.widget.LinearLayout
import com.sydera.moviusgood.R
import com.sydera.myids.setting.control.base.SettingIconSwitch
import com.sydera.myids.setting.control.base.SettingSelectSubLabel
import com.sydera.myids.setting.control.base.SettingSwitch

/**
 * The rows each settings template shows, in order. Templates that open a screen of their own
 * (SettingUtil.startSettingActivity) build their rows there.
 */
class SettingTemplateControls : SettingItemBase() {

    override fun onBindControls(context: Context, controlLayout: LinearLayout, id: SettingTemplate) {
        when (id) {
            SettingTemplate.MainSettings -> {
                controlLayout.addView(SettingSelectSubLabel(context, SettingItem.ApplicationSettings, R.string.application_settings, 0))
                controlLayout.addView(SettingSelectSubLabel(context, SettingItem.Security, R.string.security, 0))
                controlLayout.addView(SettingSelectSubLabel(context, SettingItem.PrivacySetting, R.string.privacy_settings, 0))
                controlLayout.addView(SettingSelectSubLabel(context, SettingItem.Help, R.string.help, 0))
                controlLayout.addView(SettingSelectSubLabel(context, SettingItem.AboutUs, R.string.about_us, 0))
            }
            SettingTemplate.ApplicationSettings -> {
                controlLayout.addView(SettingSwitch(context, SettingItem.ZombiWifi, R.string.settings_zombi_wifi, 0))
                controlLayout.addView(SettingIconSwitch(context, SettingItem.AppProtection, 0, R.string.settings_app_protection, 0))
                controlLayout.addView(SettingSelectSubLabel(context, SettingItem.RunDiagnostics, R.string.settings_run_diagnostics_label_title, 0))
                controlLayout.addView(SettingSelectSubLabel(context, SettingItem.AppDataUsage, R.string.settings_app_data_usage, 0))
            }
            else -> {
            }
        }
    }
}
