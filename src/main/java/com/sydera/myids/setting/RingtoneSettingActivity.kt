package com.sydera.myids.setting

/**
 * An identity's call / text / voicemail ringtone list (layout setting_lv_activity).
 */
class RingtoneSettingActivity : SettingActivity() {

    override val TAG: String = "RingtoneSettingActivity"
}
