package com.sydera.myids.setting.control

import com.sydera.myids.setting.SettingActivity

/**
 * App protection (app lock) settings (template AppProtection).
 */
class AppProtectionActivity : SettingActivity() {

    override val TAG: String = "AppProtectionActivity"
}
