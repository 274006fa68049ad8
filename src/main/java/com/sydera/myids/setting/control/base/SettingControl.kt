package com.sydera.myids.setting.control.base

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.sydera.myids.setting.SettingActivity
import com.sydera.myids.setting.SettingItem
import com.sydera.myids.setting.SettingsRegistry

/**
 * A settings row made from a layout. The screen loads the stored value into it with
 * onSettingLoad; a change the user makes is stored with saveValue. A click on a selectable row
 * goes to the screen, a click on a toggleable row flips it.
 */
open class SettingControl(context: Context, id: SettingItem?, layoutRsrcId: Int) : SettingBase(context, id) {

    /** The screen that shows the row; rows are made with their setting screen as context. */
    protected val mSettingActivity: SettingActivity
        get() = context as SettingActivity

    @JvmField
    protected var enabled: Boolean = true

    /** The value last loaded or saved. */
    protected var mValue: String? = null

    init {
        LayoutInflater.from(context).inflate(layoutRsrcId, this, true)
        setOnClickListener { onControlClicked() }
    }

    constructor(identityId: Long, context: Context, id: SettingItem?, layoutRsrcId: Int) : this(context, id, layoutRsrcId) {
        mIdentityId = identityId
    }

    /** Finds the row's views once the subclass's fields are set. */
    open fun bindViews(context: Context?) {
        isClickable = isSelectable() || isToggleable()
    }

    open fun findCachedView(id: Int): View? = findViewById(id)

    open fun clearViews() {}

    protected open fun isSelectable(): Boolean = false

    protected open fun isToggleable(): Boolean = false

    protected open fun isDataConnectionType(): Boolean = false

    /** Whether the row's image can be changed by the user. */
    protected open fun isImageEditable(): Boolean = false

    /** Shows the stored value. */
    open fun onSettingLoad(value: String?) {
        mValue = value
    }

    /** Shows a value given by the screen. */
    open fun setValue(value: String?) {
        mValue = value
    }

    /** Stores the value for the screen's identity (or app-wide without one). */
    open fun saveValue(value: String?) {
        mValue = value
        SettingsRegistry.saveValue(controlId!!, mSettingActivity.identityOrNull(), value)
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        this.enabled = enabled
    }

    /** A toggleable row flips its first checkable child; a selectable one goes to the screen. */
    protected open fun onControlClicked() {
        if (!enabled) return
        if (isToggleable()) {
            findCheckable(this)?.toggle()
        } else if (isSelectable()) {
            mSettingActivity.onSettingSelected(controlId, mValue)
        }
    }

    private fun findCheckable(view: View): android.widget.Checkable? {
        if (view is android.widget.Checkable) return view
        if (view is android.view.ViewGroup) {
            for (i in 0 until view.childCount) {
                val found = findCheckable(view.getChildAt(i))
                if (found != null) return found
            }
        }
        return null
    }
}
