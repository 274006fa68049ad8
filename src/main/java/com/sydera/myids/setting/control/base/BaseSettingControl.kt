package com.sydera.myids.setting.control.base

import android.content.Context
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.TextView
import com.sydera.moviusgood.R
import com.sydera.myids.setting.SettingItem

/**
 * A row with a label, a sub label and a spinner of values (setting_spinner). Picking a value
 * stores it and hands it to the screen.
 */
open class BaseSettingControl(
    context: Context?,
    controlId: SettingItem?,
    private val labelRsrcId: Int,
    private val subLabelRsrcId: Int,
    protected var mSpinnerList: Array<String?>?
) : SettingControl(context!!, controlId, R.layout.setting_spinner) {

    protected var mSpinner: Spinner? = null

    init {
        bindViews(context)
        onContextReady(context)
    }

    override fun bindViews(context: Context?) {
        super.bindViews(context)
        mSpinner = findViewById<View>(R.id.settings_item_spinner) as? Spinner
        if (labelRsrcId > 0) {
            (findViewById<View>(R.id.settings_item_label) as? TextView)?.text = resources.getString(labelRsrcId)
        }
        if (subLabelRsrcId > 0) {
            (findViewById<View>(R.id.setting_item_sublabel) as? TextView)?.text = resources.getString(subLabelRsrcId)
        }
    }

    /** The row is built: fills the spinner with its list. */
    protected open fun onContextReady(context: Context?) {
        setupSpinner(mValue)
    }

    /** Fills the spinner with the list and selects the value. */
    protected open fun setupSpinner(value: String?) {
        val list = mSpinnerList ?: return
        val adapter = ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, list)
        mSpinner?.adapter = adapter
        val index = list.indexOf(value)
        if (index >= 0) mSpinner?.setSelection(index)
    }

    override fun onSettingLoad(value: String?) {
        super.onSettingLoad(value)
        val index = mSpinnerList?.indexOf(value) ?: -1
        if (index >= 0) mSpinner?.setSelection(index)
    }

    /** A value was picked: it is stored and handed to the screen. */
    protected open fun onValueSelected(value: String?) {
        if (value == mValue) return
        saveValue(value)
        mSettingActivity.onSettingSelected(controlId, value)
    }
}
