package com.sydera.myids.setting

/**
 * An identity's availability schedule / business hours (template IdentityAvailability).
 */
class SettingAvailActivity : SettingActivity() {

    override val TAG: String = "SettingAvailActivity"
}
