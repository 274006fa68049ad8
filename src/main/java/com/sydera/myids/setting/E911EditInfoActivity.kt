package com.sydera.myids.setting

/**
 * Edits the E911 personal information of an identity (template E911EditPersonalInformation).
 */
class E911EditInfoActivity : SettingActivity() {

    override val TAG: String = "E911EditInfoActivity"
}
