/*
 * Reuses SettingSwitch's storing and reporting with the setting_icon_switch layout, adding only
 * the icon.
 */
package com.sydera.myids.setting.control.base

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.sydera.moviusgood.R
import com.sydera.myids.setting.SettingItem

/**
 * A switch row with an icon before its label.
 */
class SettingIconSwitch(context: Context, id: SettingItem?, private val iconRsrcId: Int, labelRsrcId: Int, subLabelRsrcId: Int) :
    SettingSwitch(context, id, R.layout.setting_icon_switch, labelRsrcId, subLabelRsrcId) {

    init {
        // Runs after SettingSwitch has bound the views; an id of 0 keeps the layout's image.
        if (iconRsrcId > 0) {
            (findViewById<View>(R.id.setting_icon) as? ImageView)?.setImageResource(iconRsrcId)
        }
    }
}
