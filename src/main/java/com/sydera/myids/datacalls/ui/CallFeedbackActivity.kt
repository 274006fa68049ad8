package com.sydera.myids.datacalls.ui

import com.sydera.myids.setting.SettingActivity

/**
 * Call feedback (template CallFeedBack), opened from the settings and after a call.
 */
class CallFeedbackActivity : SettingActivity() {

    override val TAG: String = "CallFeedbackActivity"
}
