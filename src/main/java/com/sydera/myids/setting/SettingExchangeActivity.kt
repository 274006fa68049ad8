package com.sydera.myids.setting

/**
 * An identity's Exchange credentials (template IdentityExchangeCredentials).
 */
class SettingExchangeActivity : SettingActivity() {

    override val TAG: String = "SettingExchangeActivity"
}
