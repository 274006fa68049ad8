package com.sydera.myids.setting.callhandling

import com.sydera.myids.setting.SettingActivity

/**
 * Adds a number to an identity's call handling (template IdentityCallHandlingAddNumber).
 */
class IdentityCallHandlingAddNumActivity : SettingActivity() {

    override val TAG: String = "IdentityCallHandlingAddNumActivity"
}
