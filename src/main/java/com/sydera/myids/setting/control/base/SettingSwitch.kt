/*
 * Builds a switch row: the constructor sets the label ids and calls bindViews, then onSettingLoad
 * shows the stored state and attaches the listener. From then on each change is stored with
 * saveValue and reported with onSettingSelected. A click anywhere on the row flips the switch.
 */
package com.sydera.myids.setting.control.base

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.sydera.moviusgood.R
import com.sydera.myids.setting.SettingItem

/**
 * A row with a label, an optional sub label and a switch. Turning the switch stores "true" or
 * "false" and hands the item to the screen.
 */
open class SettingSwitch : SettingControl {
    private val labelRsrcId: Int
    private val subLabelRsrcId: Int
    protected var mSwitch: SwitchCompat? = null

    /**
     * Uses the default setting_switch layout.
     */
    constructor(context: Context, id: SettingItem?, labelRsrcId: Int, subLabelRsrcId: Int) :
            this(context, id, R.layout.setting_switch, labelRsrcId, subLabelRsrcId)

    /**
     * For subclasses with another layout, which must hold a SwitchCompat with the id
     * setting_item_switch.
     */
    protected constructor(context: Context, id: SettingItem?, layoutRsrcId: Int, labelRsrcId: Int, subLabelRsrcId: Int) :
            super(context, id, layoutRsrcId) {
        this.labelRsrcId = labelRsrcId
        this.subLabelRsrcId = subLabelRsrcId
        // Runs after both ids are assigned, since bindViews reads them.
        bindViews(context)
    }

    override fun bindViews(context: Context?) {
        super.bindViews(context)
        // A hard cast: a layout without this view, or with another type of view there, throws.
        mSwitch = findViewById<View>(R.id.setting_item_switch) as SwitchCompat
        if (labelRsrcId > 0) {
            (findViewById<View>(R.id.setting_item_label) as TextView).text = resources.getString(labelRsrcId)
        }
        val subLabel = findViewById<View>(R.id.setting_item_sublabel) as? TextView
        if (subLabelRsrcId > 0) {
            subLabel?.text = resources.getString(subLabelRsrcId)
            subLabel?.visibility = View.VISIBLE
        }
    }

    /**
     * Makes SettingControl's click handler flip the switch, the row's checkable view.
     */
    override fun isToggleable(): Boolean = true

    fun isSwitchOn(): Boolean = mSwitch?.isChecked == true

    fun setSwitchOn(on: Boolean) {
        // After a load, this fires the listener, so the new state is stored and reported just as a
        // user change is.
        mSwitch?.isChecked = on
    }

    override fun onSettingLoad(value: String?) {
        super.onSettingLoad(value)
        // The listener is set after the stored state is shown, so loading stores nothing.
        mSwitch?.setOnCheckedChangeListener(null)
        // Null or empty gives off; "TRUE" gives on because parseBoolean ignores case.
        mSwitch?.isChecked = if (TextUtils.isEmpty(value)) false else java.lang.Boolean.parseBoolean(value)
        mSwitch?.setOnCheckedChangeListener { _, isChecked ->
            saveValue(isChecked.toString())
            // The screen gets the new state as "true" or "false".
            mSettingActivity.onSettingSelected(controlId, isChecked.toString())
        }
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        mSwitch?.isEnabled = enabled
    }
}
