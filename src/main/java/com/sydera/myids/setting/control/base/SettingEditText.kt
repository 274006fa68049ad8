/*
 * A text-entry setting control built on the label-with-edit-text layout, passing the hint resource
 * and input type to its base. It keeps a map of views already looked up by id.
 */
package com.sydera.myids.setting.control.base

import android.content.Context
import android.view.View
import com.sydera.moviusgood.R
import com.sydera.myids.setting.SettingItem

class SettingEditText : TextSettingControl {
    lateinit var viewCache: MutableMap<Int, View>

    override fun clearViews() {
        viewCache.clear()
    }

    /**
     * Only views that were found are stored, so an id missing from the layout is searched again on
     * each call.
     */
    override fun findCachedView(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            view?.let { viewCache[id] = it }
        }
        return view
    }

    /**
     * A null context or item throws NullPointerException through the !! casts.
     */
    constructor(context: Context?, item: SettingItem?, hintRsrcId: Int, inputType: Int) : super(context!!, R.layout.setting_label_edittext, item!!, -1, -1, hintRsrcId, inputType, false) {
        viewCache = mutableMapOf()
    }
}
