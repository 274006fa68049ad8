/*
 * Builds a checkbox row on SettingControl's inflated layout: the constructor sets the label ids,
 * then bindViews finds the views, labels them and wires clicks. onSettingLoad shows the stored
 * value through applySettingValue, which also attaches the listener that stores each later change.
 * Unlike the other checkbox rows, a change goes to the screen's saveSetting, not
 * onSettingSelected.
 */
package com.sydera.myids.setting.control.base

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import com.sydera.moviusgood.R
import com.sydera.myids.setting.SettingItem

/**
 * A row with a checkbox, a label and a sub label (setting_checkbox_label). The subclass sets up the
 * row's clicks (setupClickListener) and shows the stored value (applySettingValue).
 */
open class CheckableView : SettingControl {
    private val labelRsrcId: Int
    private val subLabelRsrcId: Int
    /**
     * Set by bindViews; reading it before then throws.
     */
    protected lateinit var mCheckbox: CheckBox
    /**
     * Stays null when the layout has no sub label view; setSubLabelText then does nothing.
     */
    private var subLabelView: TextView? = null

    /**
     * With no item and ids of 0, no label or sub label text is set.
     */
    constructor(context: Context) : this(context, null, 0, 0)

    constructor(context: Context, id: SettingItem?, labelRsrcId: Int, subLabelRsrcId: Int) :
            super(context, id, R.layout.setting_checkbox_label) {
        this.labelRsrcId = labelRsrcId
        this.subLabelRsrcId = subLabelRsrcId
        // Runs after both ids are assigned, since bindViews reads them.
        bindViews(context)
    }

    override fun bindViews(context: Context?) {
        super.bindViews(context)
        mCheckbox = findViewById<View>(R.id.setting_item_checkbox) as CheckBox
        if (labelRsrcId > 0) {
            (findViewById<View>(R.id.setting_item_label) as TextView).text = resources.getString(labelRsrcId)
        }
        subLabelView = findViewById<View>(R.id.setting_item_sublabel) as? TextView
        if (subLabelRsrcId > 0) {
            setSubLabelText(resources.getString(subLabelRsrcId))
        }
        // True unless a subclass overrides both checks, since isToggleable here always returns
        // true.
        isClickable = isSettingClickable()
        setupClickListener(context)
    }

    /** Sets the row's click handling; a clickable row toggles its checkbox. */
    protected open fun setupClickListener(context: Context?) {
        // A click flips the first checkable view in the row; once applySettingValue has run, this
        // fires the checkbox listener, which stores the change.
        setOnClickListener { onControlClicked() }
    }

    protected open fun isSettingClickable(): Boolean = isSelectable() || isToggleable()

    override fun isToggleable(): Boolean = true

    override fun onSettingLoad(value: String?) {
        super.onSettingLoad(value)
        applySettingValue(value)
    }

    /** Shows the stored value ("true" checks the box). */
    protected open fun applySettingValue(_iValue: String?) {
        // Removing the listener first keeps the load from storing the value it shows.
        mCheckbox.setOnCheckedChangeListener(null)
        // Null or empty gives unchecked; parseBoolean ignores case, so "TRUE" checks the box and
        // "yes" leaves it unchecked.
        mCheckbox.isChecked = if (TextUtils.isEmpty(_iValue)) false else java.lang.Boolean.parseBoolean(_iValue)
        mCheckbox.setOnCheckedChangeListener { _, isChecked -> saveValue(isChecked.toString()); mSettingActivity.saveSetting(controlId, isChecked.toString()) }
    }

    fun setSubLabelText(text: String?) {
        subLabelView?.text = text
        // Null or empty text hides the sub label so it takes no space.
        subLabelView?.visibility = if (TextUtils.isEmpty(text)) View.GONE else View.VISIBLE
    }

    fun isCheckedState(): Boolean = mCheckbox.isChecked

    fun isSettingChecked(): Boolean = mCheckbox.isChecked

    fun setChecked(checked: Boolean) {
        mCheckbox.isChecked = checked
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // setEnabled can run before bindViews has set the checkbox; the check skips it then.
        if (::mCheckbox.isInitialized) mCheckbox.isEnabled = enabled
    }
}
