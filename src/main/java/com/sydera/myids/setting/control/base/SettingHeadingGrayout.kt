/*
 * Heading row using the setting_heading_grayout layout, built either with a label alone or with a
 * visibility passed through to SettingHeadingBase. Both constructors throw on a null context
 * because of the !! conversion, and lookups by view id are memoized in viewCache until clearViews.
 */
package com.sydera.myids.setting.control.base

import android.content.Context
import android.view.View
import com.sydera.moviusgood.R
import com.sydera.myids.setting.SettingItem

class SettingHeadingGrayout : SettingHeadingBase {
    val viewCache = mutableMapOf<Int, View?>()

    constructor(context: Context?, id: SettingItem?, labelRsrcId: Int) : super(
            context!!,
            id,
            R.layout.setting_heading_grayout,
            labelRsrcId
    )

    constructor(context: Context?, id: SettingItem?, labelRsrcId: Int, visibility: Int) : super(
            context!!,
            id,
            R.layout.setting_heading_grayout,
            labelRsrcId,
            visibility
    )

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
