package com.sydera.myids.setting.control

import android.text.TextUtils
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.setting.SettingActivity
import com.sydera.myids.setting.SettingItem
import com.sydera.myids.setting.SettingsRegistry

/**
 * App protection (template AppProtection): the PIN entered here locks the app; the lock screen
 * (LockScreenController) asks for it.
 */
class AppProtectionActivity : SettingActivity() {

    override val TAG: String = "AppProtectionActivity"

    override fun onSettingSelected(id: SettingItem?, value: String?) {
        if (id == SettingItem.SetScreenLockPassword) {
            // The PIN is kept with the user's details only, not with the other settings values.
            SettingsRegistry.saveGlobalValue(SettingItem.SetScreenLockPassword, null)
            if (!TextUtils.isEmpty(value)) {
                val details = MyIDsApplication.userSession?.profileDetails ?: return
                details.password = value
                details.setPasswordEnabled(true)
                details.save()
                finish()
            }
            return
        }
        super.onSettingSelected(id, value)
    }
}
