/*
 * A settings heading that uses the empty heading layout and keeps a per-item cache that maps view
 * ids to the views found under this item.
 */
package com.sydera.myids.setting.control.base

import android.content.Context
import android.view.View
import com.sydera.moviusgood.R
import com.sydera.myids.setting.SettingItem

class EmptyHeadingItem(context: Context?, id: SettingItem?, labelRsrcId: Int) :
    SettingHeadingBase(context!!, id, R.layout.setting_empty_heading_layout, labelRsrcId) {

    override fun clearViews() {
        viewCache.clear()

    }

    val viewCache = mutableMapOf<Int, View>()

    override fun findCachedView(i: Int): View? {


        val map = viewCache
        if (map.containsKey(i)) {
            return map.getValue(i)
        }
        // When a lookup finds no view it returns null and caches nothing, so a later call searches
        // again.
        val findViewById = this.findViewById<View>(i) ?: return null
        map[i] = findViewById
        return findViewById
    }
}
