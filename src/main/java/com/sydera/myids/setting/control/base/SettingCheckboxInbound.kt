package com.sydera.myids.setting.control.base

import android.content.Context
import com.sydera.myids.setting.SettingItem

/**
 * An option of the group of how calls are received (minutes, mobile data, data else minutes).
 */
class SettingCheckboxInbound(context: Context, id: SettingItem?, labelRsrcId: Int, subLabelRsrcId: Int) :
    SettingCheckboxWithSubtitle(context, id, labelRsrcId, subLabelRsrcId)
