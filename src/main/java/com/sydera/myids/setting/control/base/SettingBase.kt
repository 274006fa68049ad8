package com.sydera.myids.setting.control.base

import android.content.Context
import android.widget.LinearLayout
import com.sydera.myids.setting.SettingItem

/**
 * A row of a settings screen (or a group of rows): a vertical layout that knows the setting item
 * it shows, so the screen can find it by item.
 */
open class SettingBase(context: Context, val controlId: SettingItem?) : LinearLayout(context) {

    /** The identity whose settings the row shows; -1 for the app's own settings. */
    protected var mIdentityId: Long = -1

    init {
        orientation = VERTICAL
    }

    constructor(identityId: Long, context: Context, controlId: SettingItem?) : this(context, controlId) {
        mIdentityId = identityId
    }
}
