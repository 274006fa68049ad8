package com.sydera.myids.datacalls.ui

import com.sydera.myids.setting.SettingActivity

/**
 * Call forwarding of an SMS-only identity (template IdentityCFSMSOnlyUBS).
 */
class CallForwardingForSMSOnlySettingsActivity : SettingActivity() {

    override val TAG: String = "CallForwardingForSMSOnlySettingsActivity"
}
