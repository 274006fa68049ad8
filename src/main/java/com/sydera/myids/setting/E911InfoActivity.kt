package com.sydera.myids.setting

/**
 * Shows the E911 personal information of an identity that has an address.
 */
class E911InfoActivity : SettingActivity() {

    override val TAG: String = "E911InfoActivity"
}
