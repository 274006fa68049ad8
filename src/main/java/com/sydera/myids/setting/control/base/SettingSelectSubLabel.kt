/*
 * Selectable setting row showing a label and a sub-label, where the sub-label text comes from a
 * string resource, a plain string or the loaded setting value. Each constructor sets one sub-label
 * source, leaves the other at 0 or null, and then calls bindViews, which fills the text and grays
 * it if the control is disabled. A non-empty loaded value overrides the sub-label, and setEnabled
 * updates its enabled state and color afterwards.
 */
package com.sydera.myids.setting.control.base

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.sydera.moviusgood.R
import com.sydera.myids.setting.SettingItem

class SettingSelectSubLabel : SettingControl2 {
    /**
     * Zero means no resource, so bindViews falls back to subLabel.
     */
    private val subLabelRsrcId: Int
    private val subLabel: String?
    private var subLabelView: TextView? = null
    val viewCache = mutableMapOf<Int, View?>()

    constructor(context: Context, id: SettingItem?, labelRsrcId: Int,
                subLabelRsrcId: Int) :
            super(context, id, R.layout.setting_select_sub_label, labelRsrcId) {
        this.subLabelRsrcId = subLabelRsrcId
        subLabel = null
        bindViews(context)
    }

    constructor(context: Context, id: SettingItem?, labelRsrcId: Int,
    subLabelRsrcId: Int, visibility: Int) : super(
            context,
            id,
            R.layout.setting_select_sub_label,
            labelRsrcId
    ) {
        setVisibility(visibility)
        this.subLabelRsrcId = subLabelRsrcId
        subLabel = null
        bindViews(context)
    }

    constructor(context: Context, id: SettingItem?, labelRsrcId: Int,
    subLabelRsrcId: Int, visibility: Int, enabled: Boolean) : super(
            context,
            id,
            R.layout.setting_select_sub_label,
            labelRsrcId,
            enabled
    ) {
        setVisibility(visibility)
        this.subLabelRsrcId = subLabelRsrcId
        subLabel = null
        bindViews(context)
    }

    constructor(context: Context, id: SettingItem?, labelRsrcId: Int,
    subLabel: String?) : super(
            context,
            id,
            R.layout.setting_select_sub_label,
            labelRsrcId
    ) {
        this.subLabel = subLabel
        subLabelRsrcId = 0
        bindViews(context)
    }

    override fun findCachedView(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) viewCache[id] = view
        }
        return view
    }

    override fun clearViews() {
        viewCache.clear()
    }

    override fun isSelectable(): Boolean {
        return true
    }

    override fun bindViews(context: Context?) {
        super.bindViews(context)
        subLabelView = findViewById<View>(R.id.setting_item_sub_label) as? TextView
        // The resource wins over the string: with subLabelRsrcId 0 and subLabel "Off" the text
        // becomes "Off", and with neither set the layout text stays.
        if (subLabelRsrcId > 0) {
            if (subLabelView != null) {
                val label = resources.getString(subLabelRsrcId)
                subLabelView!!.text = label
            }
        } else if (!subLabel.isNullOrEmpty()) subLabelView!!.text = subLabel
        subLabelView?.isEnabled = enabled
        // Only the gray case is set here; an enabled control keeps the color from the layout until
        // setEnabled runs.
        if (!enabled) subLabelView?.setTextColor(Color.GRAY)
    }

    override fun onSettingLoad(value: String?) {
        super.onSettingLoad(value)

        // A null or empty value keeps the sub-label set at construction.
        if (!TextUtils.isEmpty(value)) {
            subLabelView?.text = value
        }
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)

        // Looking the view up again lets this work whether or not bindViews has already assigned
        // subLabelView.
        subLabelView = findViewById<View>(R.id.setting_item_sub_label) as? TextView

        if (subLabelView != null) {
            subLabelView?.isEnabled = enabled
            // The text color follows the control's stored state, not the argument
            if (!this.enabled) {
                subLabelView?.setTextColor(Color.GRAY)
            } else {
                subLabelView?.setTextColor(Color.BLACK)
            }
        }
    }

    /**
     * Changes only the displayed text and saves nothing; while subLabelView is null the call does
     * nothing.
     */
    fun setSubLabel(text: String?) {
        subLabelView?.text = text
    }
}
