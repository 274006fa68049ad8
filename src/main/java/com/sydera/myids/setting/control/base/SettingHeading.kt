/*
 * Heading row using the setting_heading layout and a label resource, with the same memoized view
 * lookup as the other controls; a null context throws at construction because of the !!
 * conversion.
 */
package com.sydera.myids.setting.control.base

import android.content.Context
import android.view.View
import com.sydera.moviusgood.R
import com.sydera.myids.setting.SettingItem

class SettingHeading(context: Context?, id: SettingItem?, labelRsrcId: Int) :
        SettingHeadingBase(
        context!!, id, R.layout.setting_heading, labelRsrcId) {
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
}
