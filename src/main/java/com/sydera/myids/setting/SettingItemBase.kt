/*
 * Base for setting items: applyIdentity stores the identity id for subclasses, then calls the
 * overridable onBindControls only when context and layout are both non-null, and always returns
 * true.
 */
package com.sydera.myids.setting

import android.content.Context
import android.widget.LinearLayout

open class SettingItemBase {

    protected var mIdentityId : Long = 0

    protected open fun onBindControls(context: Context, controlLayout : LinearLayout, id: SettingTemplate) {}

    fun applyIdentity(context: Context?, controlLayout : LinearLayout?, id: SettingTemplate?, identityId : Long): Boolean {
        this.mIdentityId = identityId
        if (context != null && controlLayout != null) {
            onBindControls(context, controlLayout, id!!)
        }
        return true
    }
}
