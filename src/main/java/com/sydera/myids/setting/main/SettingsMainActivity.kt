package com.sydera.myids.setting.main

import com.sydera.moviusgood.R
import com.sydera.myids.setting.SettingActivity

/**
 * The main settings screen: the app's settings under the toolbar (layout from the
 * "LayoutResId" extra, rows area from settings_main_content_layout).
 */
class SettingsMainActivity : SettingActivity() {

    override val TAG: String = "SettingsMainActivity"

    override val contentLayoutId: Int = R.layout.settings_main_content_layout
}
