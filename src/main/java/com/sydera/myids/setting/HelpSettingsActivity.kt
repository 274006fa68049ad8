package com.sydera.myids.setting

/**
 * Help settings (template Help).
 */
class HelpSettingsActivity : SettingActivity() {

    override val TAG: String = "HelpSettingsActivity"
}
