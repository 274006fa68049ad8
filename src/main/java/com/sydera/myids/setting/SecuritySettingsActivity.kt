package com.sydera.myids.setting

/**
 * Security settings (template Security).
 */
class SecuritySettingsActivity : SettingActivity() {

    override val TAG: String = "SecuritySettingsActivity"
}
