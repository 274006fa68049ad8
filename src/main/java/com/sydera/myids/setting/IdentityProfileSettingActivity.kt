package com.sydera.myids.setting

/**
 * An identity's profile settings (template IdentityProfile).
 */
class IdentityProfileSettingActivity : SettingActivity() {

    override val TAG: String = "IdentityProfileSettingActivity"
}
