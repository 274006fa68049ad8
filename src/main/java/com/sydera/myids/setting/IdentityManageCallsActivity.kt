package com.sydera.myids.setting

/**
 * An identity's call management settings (template ManageCalls).
 */
class IdentityManageCallsActivity : SettingActivity() {

    override val TAG: String = "IdentityManageCallsActivity"
}
