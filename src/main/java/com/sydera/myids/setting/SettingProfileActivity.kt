package com.sydera.myids.setting

/**
 * The user's personal profile settings (template PersonalProfile).
 */
class SettingProfileActivity : SettingActivity() {

    override val TAG: String = "SettingProfileActivity"
}
