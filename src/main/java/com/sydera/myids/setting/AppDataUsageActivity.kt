package com.sydera.myids.setting

/**
 * App data usage (template AppDataUsage, layout settings_data_usage_layout).
 */
class AppDataUsageActivity : SettingActivity() {

    override val TAG: String = "AppDataUsageActivity"
}
