package com.sydera.myids.setting.blocklist

import com.sydera.myids.setting.SettingActivity

/**
 * An identity's blocked callers (template IdentityBlockCallers).
 */
class IdentityBlockCallersSettings : SettingActivity() {

    override val TAG: String = "IdentityBlockCallersSettings"
}
