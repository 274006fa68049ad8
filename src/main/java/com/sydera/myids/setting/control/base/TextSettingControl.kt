/*
 * Builds a labelled text field row, binding the views during construction. onSettingLoad puts the
 * stored value in the field without storing anything. Later edits go through storeText, which the
 * done action and the loss of focus both call. storeText stores and reports only text that differs
 * from mValue, the last value loaded or saved.
 */
package com.sydera.myids.setting.control.base

import android.content.Context
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import com.sydera.moviusgood.R
import com.sydera.myids.setting.SettingItem

/**
 * A row with a label and a text field (setting_item_edittext). The text is stored when the user
 * is done with it (the keyboard's done action or leaving the field); a read-only row only shows it.
 */
open class TextSettingControl(
    context: Context,
    layoutRsrcId: Int,
    id: SettingItem,
    private val labelRsrcId: Int,
    protected val subLabelRsrcId: Int,
    private val hintRsrcId: Int,
    private val inputType: Int,
    private val readOnly: Boolean
) : SettingControl(context, id, layoutRsrcId) {

    /**
     * Null when the layout has no setting_item_edittext; then nothing is shown or stored.
     */
    protected var editText: EditText? = null

    init {
        // The init block runs after the constructor properties are set, so bindViews can read
        // them.
        bindViews(context)
    }

    override fun bindViews(context: Context?) {
        super.bindViews(context)
        editText = findViewById<View>(R.id.setting_item_edittext) as? EditText
        if (labelRsrcId > 0) {
            (findViewById<View>(R.id.settings_item_label) as? TextView)?.text = resources.getString(labelRsrcId)
        }
        editText?.let { field ->
            if (hintRsrcId > 0) field.hint = resources.getString(hintRsrcId)
            // An inputType of 0 keeps the layout's own input type.
            if (inputType != 0) field.inputType = inputType
            field.isEnabled = !readOnly
            field.setOnEditorActionListener { view, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) storeText(view.text.toString())
                // Returning false leaves the action unhandled, so the keyboard's own done handling
                // still runs.
                false
            }
            field.onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
                if (!hasFocus) storeText((view as EditText).text.toString())
            }
        }
    }

    private fun storeText(text: String) {
        // This check stores a change only once: loaded "abc", done with "abd" stores "abd", and
        // the focus loss that follows finds "abd" equal to mValue and stores nothing. After a null
        // load, leaving the empty field stores "".
        if (text != mValue) {
            saveValue(text)
            mSettingActivity.onSettingSelected(controlId, text)
        }
    }

    override fun onSettingLoad(value: String?) {
        super.onSettingLoad(value)
        // setText fires none of the field's listeners, so loading stores nothing.
        editText?.setText(value ?: "")
    }
}
