/*
 * Adds a labelled row to SettingControl: the constructors only store the label id and the enabled
 * state, and bindViews later puts the text into setting_item_label and grays it when the row is
 * disabled.
 */
package com.sydera.myids.setting.control.base

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.sydera.moviusgood.R
import com.sydera.myids.setting.SettingItem

/**
 * A settings row with a label (setting_item_label) from a string resource; a disabled row shows
 * it gray.
 */
open class SettingControl2 : SettingControl {
    protected val mLabelRsrcId: Int
    /**
     * Null until bindViews runs, and stays null when the layout has no setting_item_label.
     */
    protected var labelView: TextView? = null

    constructor(context: Context, id: SettingItem?, layoutRsrcId: Int, labelRsrcId: Int) : super(context, id, layoutRsrcId) {
        mLabelRsrcId = labelRsrcId
    }

    /**
     * None of these constructors calls bindViews, so the label is only set once something calls
     * it.
     */
    constructor(context: Context, id: SettingItem?, layoutRsrcId: Int, labelRsrcId: Int, enabled: Boolean) : super(context, id, layoutRsrcId) {
        mLabelRsrcId = labelRsrcId
        this.enabled = enabled
        // Passes the state to SettingControl.setEnabled, which also sets the view's own enabled
        // state and the field.
        super.setEnabled(enabled)
    }

    constructor(identityId: Long, context: Context, id: SettingItem?, layoutRsrcId: Int, labelRsrcId: Int) : super(identityId, context, id, layoutRsrcId) {
        mLabelRsrcId = labelRsrcId
    }

    override fun bindViews(context: Context?) {
        super.bindViews(context)
        labelView = findViewById<View>(R.id.setting_item_label) as? TextView
        if (mLabelRsrcId > 0) {
            labelView?.text = resources.getString(mLabelRsrcId)
        }
        // The label takes the row's state as it is when bindViews runs; a later setEnabled does
        // not change it.
        labelView?.isEnabled = enabled
        if (!enabled) labelView?.setTextColor(Color.GRAY)
    }
}
