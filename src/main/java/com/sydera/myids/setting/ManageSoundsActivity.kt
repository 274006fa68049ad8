package com.sydera.myids.setting

/**
 * Sound settings (template Sounds).
 */
class ManageSoundsActivity : SettingActivity() {

    override val TAG: String = "ManageSoundsActivity"
}
