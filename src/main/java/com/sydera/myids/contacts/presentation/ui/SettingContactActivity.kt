package com.sydera.myids.contacts.presentation.ui

import com.sydera.myids.setting.SettingActivity

/**
 * An identity's contacts settings (template IdentityContacts): contacts source and sync.
 */
class SettingContactActivity : SettingActivity() {

    override val TAG: String = "SettingContactActivity"
}
