package com.sydera.myids.setting.control.base

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.RadioButton
import com.sydera.moviusgood.R
import com.sydera.myids.setting.SettingItem
import enums.ContactSource

/**
 * A choice of contacts source: one radio button per source, the n-th for the source of value n,
 * labelled from labelRsrcIds in that order. Picking one hands its value to the screen, which
 * stores it once the user has confirmed the change (SettingUtil).
 */
class SettingRadio(context: Context, id: SettingItem?, private val labelRsrcIds: IntArray) :
    SettingControl(context, id, R.layout.setting_radio) {

    private val buttonIds = intArrayOf(
        R.id.radio_button_1, R.id.radio_button_2, R.id.radio_button_3, R.id.radio_button_4,
        R.id.radio_button_5, R.id.radio_button_6, R.id.radio_button_7, R.id.radio_button_8
    )
    private var reportChange = true

    init {
        bindViews(context)
    }

    override fun bindViews(context: Context?) {
        super.bindViews(context)
        for (i in buttonIds.indices) {
            val button = findViewById<View>(buttonIds[i]) as RadioButton
            if (i < labelRsrcIds.size) {
                button.text = resources.getString(labelRsrcIds[i])
                button.visibility = View.VISIBLE
            } else {
                button.visibility = View.GONE
            }
            val value = i + 1
            button.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) onPicked(value)
            }
        }
    }

    private fun onPicked(value: Int) {
        for (i in buttonIds.indices) {
            if (i + 1 != value) (findViewById<View>(buttonIds[i]) as RadioButton).isChecked = false
        }
        if (reportChange) {
            mSettingActivity.onSettingSelected(controlId, value.toString())
        }
    }

    /** Checks the source's button; restoring (true) neither stores nor reports it. */
    fun setSelection(source: ContactSource, restore: Boolean) {
        reportChange = !restore
        val index = source.value - 1
        if (index in buttonIds.indices) {
            (findViewById<View>(buttonIds[index]) as RadioButton).isChecked = true
        }
        reportChange = true
    }

    override fun onSettingLoad(value: String?) {
        super.onSettingLoad(value)
        val source = ContactSource.fromValue(if (TextUtils.isEmpty(value)) null else value!!.toIntOrNull())
        setSelection(source, true)
    }
}
