package com.sydera.myids.setting

/**
 * Customer care settings: the template's rows through SettingActivity.
 */
class CustomerCareSettingActivity : SettingActivity() {

    override val TAG: String = "CustomerCareSettingActivity"
}
