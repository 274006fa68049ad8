/*
 * Shows a heading label from a string resource; neither check returns true, so a click on it does
 * nothing.
 */
package com.sydera.myids.setting.control.base

import android.content.Context
import android.view.View
import android.widget.TextView
import com.sydera.moviusgood.R
import com.sydera.myids.setting.SettingItem

/**
 * A heading row: its label (setting_item_label) from a string resource, nothing to store.
 */
open class SettingHeadingBase : SettingControl {

    constructor(context: Context, id: SettingItem?, layoutRsrcId: Int, labelRsrcId: Int) : super(context, id, layoutRsrcId) {
        setLabel(labelRsrcId)
    }

    /**
     * The visibility takes View's values, for example View.GONE to hide the heading.
     */
    constructor(context: Context, id: SettingItem?, layoutRsrcId: Int, labelRsrcId: Int, visibility: Int) : super(context, id, layoutRsrcId) {
        setLabel(labelRsrcId)
        setVisibility(visibility)
    }

    private fun setLabel(labelRsrcId: Int) {
        val label = findViewById<View>(R.id.setting_item_label) as? TextView
        // An id of 0 or less keeps the layout's own text.
        if (labelRsrcId > 0) label?.text = resources.getString(labelRsrcId)
    }
}
