package com.sydera.myids.setting

import com.sydera.myids.model.Identity

/**
 * Reads and writes the icon settings of an identity through the setting store.
 */
object IconUpdater {

    private fun itemFor(type: IconType): SettingItem = when (type) {
        IconType.IdentityIcon -> SettingItem.IdentityIcon
    }

    fun getSetting(type: IconType, identity: Identity?): String? =
        SettingsRegistry.getValue(itemFor(type), identity)

    fun updateIcon(type: IconType, identity: Identity?, value: String?) {
        SettingsRegistry.setValue(itemFor(type), identity, value)
    }
}
