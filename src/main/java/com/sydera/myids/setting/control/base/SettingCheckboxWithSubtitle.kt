package com.sydera.myids.setting.control.base

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import com.sydera.moviusgood.R
import com.sydera.myids.setting.SettingItem

/**
 * A checkbox row with a label and a sub label, one option of a group (how calls are made): a
 * change is stored and handed to the screen, which clears the other options of the group through
 * setOtherCheckBox(false) and setChecked(false), changes it does not get back.
 */
open class SettingCheckboxWithSubtitle(context: Context, id: SettingItem?, private val labelRsrcId: Int, private val subLabelRsrcId: Int) :
    SettingControl(context, id, R.layout.setting_checkbox_label) {

    protected var mCheckbox: CheckBox? = null
    private var reportChange = true

    init {
        bindViews(context)
    }

    override fun bindViews(context: Context?) {
        super.bindViews(context)
        mCheckbox = findViewById<View>(R.id.setting_item_checkbox) as CheckBox
        if (labelRsrcId > 0) {
            (findViewById<View>(R.id.setting_item_label) as TextView).text = resources.getString(labelRsrcId)
        }
        val subLabel = findViewById<View>(R.id.setting_item_sublabel) as? TextView
        if (subLabelRsrcId > 0) {
            subLabel?.text = resources.getString(subLabelRsrcId)
            subLabel?.visibility = View.VISIBLE
        }
    }

    override fun isToggleable(): Boolean = true

    fun isOptionChecked(): Boolean = mCheckbox?.isChecked == true

    /** With false, the next change is only stored: it comes from another option of the group. */
    fun setOtherCheckBox(report: Boolean) {
        reportChange = report
    }

    fun setChecked(checked: Boolean) {
        if (mCheckbox?.isChecked == checked) {
            reportChange = true
        }
        mCheckbox?.isChecked = checked
    }

    override fun onSettingLoad(value: String?) {
        super.onSettingLoad(value)
        mCheckbox?.setOnCheckedChangeListener(null)
        mCheckbox?.isChecked = if (TextUtils.isEmpty(value)) false else java.lang.Boolean.parseBoolean(value)
        mCheckbox?.setOnCheckedChangeListener { _, isChecked ->
            saveValue(isChecked.toString())
            if (reportChange) {
                mSettingActivity.onSettingSelected(controlId, isChecked.toString())
            }
            reportChange = true
        }
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        mCheckbox?.isEnabled = enabled
    }
}
