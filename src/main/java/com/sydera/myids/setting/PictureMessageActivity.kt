package com.sydera.myids.setting

/**
 * Picture messaging settings (template PictureMessaging).
 */
class PictureMessageActivity : SettingActivity() {

    override val TAG: String = "PictureMessageActivity"
}
