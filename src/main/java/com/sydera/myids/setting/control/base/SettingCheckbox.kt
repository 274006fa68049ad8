/*
 * Shows a boolean setting as a labelled checkbox: construction binds the checkbox and sets its
 * text from the label string resource, and loading a value sets the checked state and then
 * attaches a listener that saves every later toggle as "true" or "false". Lookups by view id are
 * memoized in viewCache until clearViews empties it.
 */
package com.sydera.myids.setting.control.base

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import com.sydera.moviusgood.R
import com.sydera.myids.setting.SettingItem
import logging2.Logger2

class SettingCheckbox(context: Context, id: SettingItem, labelRsrcId: Int) :
        SettingControl(
        context, id, R.layout.setting_checkbox) {
    protected var mLabelRsrcId: Int = labelRsrcId
    private var checkbox: CheckBox? = null

    init {
        bindViews(context)
    }

    /**
     * Only non-null lookups are stored, so an id with no matching view is searched again on every
     * call.
     */
    val viewCache = mutableMapOf<Int, View?>()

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
        // The hard cast throws if the layout has no view with this id or that view is not a
        // CheckBox.
        checkbox = findViewById<View>(R.id.setting_item_checkbox) as CheckBox
                val label = resources.getString(mLabelRsrcId)
        checkbox?.text = label
    }

    override fun onSettingLoad(value: String?) {
        Logger2.log(TAG, "onSettingLoad() - $this  val: $value")
        super.onSettingLoad(value)
        // parseBoolean ignores case, so "TRUE" checks the box, while "yes", "1", null or "" leave
        // it unchecked.
        val checked = if (TextUtils.isEmpty(value)) false else (java.lang.Boolean.parseBoolean(value))
        checkbox!!.isChecked = checked
        // The state is set before the listener is attached, so the first load does not save back
        // the value it just read.
        checkbox!!.setOnCheckedChangeListener { buttonView, isChecked ->
            onCheckedChanged(buttonView, isChecked) }
    }

    private fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        Logger2.log(TAG, "onCheckedChanged() - " + checkbox!!.text + "  isChecked: " + isChecked)

        saveValue(isChecked.toString())
    }

    companion object {
        private const val TAG = "SettingCheckbox"
    }
}
