/*
 * Chooses the ringtone setting from the template: call, text, or any other template as voicemail.
 * The list is filled with the URIs RingToneUtil returns for the matching sound type. The list is
 * then set to the value this identity has stored.
 */
package com.sydera.myids.setting

import android.media.RingtoneManager
import android.os.Bundle
import android.view.ViewGroup
import com.sydera.moviusgood.R
import com.sydera.myids.setting.control.base.SettingListView
import com.sydera.myids.setting.util.RingToneUtil

/**
 * An identity's call / text / voicemail ringtone list (layout setting_lv_activity).
 */
class RingtoneSettingActivity : SettingActivity() {

    override val TAG: String = "RingtoneSettingActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Calls ring with a ringtone; texts and voicemail notify with a notification sound.
        val item = when (templateId) {
            SettingTemplate.IdentityCallRingtone -> SettingItem.IdentityCallRingtone
            SettingTemplate.IdentityTextRingtone -> SettingItem.IdentitySmsRingtone
            else -> SettingItem.IdentityVmRingtone
        }
        // Only the call setting lists ringtones; the text and voicemail settings list notification
        // sounds.
        val type = if (item == SettingItem.IdentityCallRingtone) RingtoneManager.TYPE_RINGTONE else RingtoneManager.TYPE_NOTIFICATION
        val list = SettingListView(this, item, RingToneUtil.getRingtoneUris(this, type))
        findViewById<ViewGroup>(R.id.control_layout).addView(list)
        // Set after the list is filled, so the stored value can be matched against its entries.
        list.setValue(SettingsRegistry.getValue(item, identity()))
    }
}
