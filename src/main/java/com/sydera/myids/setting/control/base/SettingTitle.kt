package com.sydera.myids.setting.control.base

import android.content.Context
import com.sydera.moviusgood.R
import com.sydera.myids.setting.SettingItem

/**
 * A title over a group of rows.
 */
class SettingTitle(context: Context, id: SettingItem?, labelRsrcId: Int) :
    SettingHeadingBase(context, id, R.layout.setting_heading, labelRsrcId)
