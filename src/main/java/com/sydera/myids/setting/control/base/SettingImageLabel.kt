/*
 * A selectable setting row with a label, a sub-label and an optional icon. Each constructor picks
 * a layout: the image-label layout or the select-sub-label layout. It then fixes where the
 * sub-label comes from, either a string resource id or a literal string, and calls bindViews.
 * bindViews fills in or hides the sub-label and shows the icon. Later, setValue can overwrite the
 * sub-label text and setEnabled switches its colour.
 */
package com.sydera.myids.setting.control.base

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.sydera.moviusgood.R
import com.sydera.myids.setting.SettingItem

class SettingImageLabel : SettingControl2 {
    private val subLabelRsrcId: Int
    private var subLabelView: TextView? = null
    private var iconView: ImageView? = null
    private var imageRsrcId = 0
    private val subLabel: String?
    var viewCache: MutableMap<Int, View> = LinkedHashMap()


    override fun clearViews() {
        viewCache.clear()
    }

    override fun findCachedView(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) viewCache[id] = view!!
        }
        return view
    }

    /**
     * Both sub-label fields must be assigned before bindViews, because bindViews reads them to
     * fill the sub-label.
     */
    constructor(imageRsrcId: Int, context: Context, item: SettingItem?, labelRsrcId: Int) : super(context, item, R.layout.setting_image_label, labelRsrcId) {
        subLabelRsrcId = 0
        this.imageRsrcId = imageRsrcId
        subLabel = null
        bindViews(context)
    }

    constructor(identityId: Long, imageRsrcId: Int, context: Context, item: SettingItem?, labelRsrcId: Int) : super(identityId, context, item, R.layout.setting_image_label, labelRsrcId) {
        subLabelRsrcId = 0
        this.imageRsrcId = imageRsrcId
        subLabel = null
        bindViews(context)
    }

    constructor(context: Context, item: SettingItem?, labelRsrcId: Int, imageRsrcId: Int, isIconEnabled: Boolean) : super(context, item, R.layout.setting_image_label, labelRsrcId) {
        subLabelRsrcId = 0
        subLabel = null
        this.imageRsrcId = imageRsrcId
        bindViews(context)
    }

    constructor(context: Context, item: SettingItem?, labelRsrcId: Int, subLabelRsrcId: Int) : super(context, item, R.layout.setting_image_label, labelRsrcId) {
        this.subLabelRsrcId = subLabelRsrcId
        subLabel = null
        bindViews(context)
    }

    /**
     * Sets this control's visibility from the caller before binding.
     */
    constructor(context: Context, item: SettingItem?, labelRsrcId: Int, subLabelRsrcId: Int, visibility: Int) : super(context, item, R.layout.setting_select_sub_label, labelRsrcId) {
        this.visibility = visibility
        this.subLabelRsrcId = subLabelRsrcId
        subLabel = null
        bindViews(context)
    }

    constructor(context: Context, item: SettingItem?, labelRsrcId: Int, subLabelRsrcId: Int, visibility: Int, isIconEnabled: Boolean) : super(context, item, R.layout.setting_select_sub_label, labelRsrcId, isIconEnabled) {
        this.visibility = visibility
        this.subLabelRsrcId = subLabelRsrcId
        subLabel = null
        bindViews(context)
    }

    /**
     * A null or empty subLabel here leaves no sub-label source, so bindViews hides the sub-label.
     */
    constructor(context: Context, item: SettingItem?, labelRsrcId: Int, subLabel: String?) : super(context, item, R.layout.setting_select_sub_label, labelRsrcId) {
        this.subLabel = subLabel
        subLabelRsrcId = 0
        bindViews(context)
    }

    protected override fun isSelectable(): Boolean {
        return true
    }

    override fun bindViews(context: Context?) {
        super.bindViews(context)
        subLabelView = this.findViewById(R.id.setting_item_sub_label)
        // A positive resource id wins, then a non-empty literal string, and otherwise the
        // sub-label is hidden; for example, subLabelRsrcId 0 with subLabel "" gives GONE.
        if (subLabelRsrcId > 0) subLabelView!!.text = resources.getString(subLabelRsrcId) else if (subLabel != null && !android.text.TextUtils.isEmpty(subLabel)) subLabelView!!.text = subLabel else subLabelView!!.visibility = View.GONE
        subLabelView!!.isEnabled = enabled
        // Only the disabled case changes the colour here, so an enabled row keeps the layout's own
        // text colour.
        if (!enabled) subLabelView!!.setTextColor(Color.GRAY)

        // The safe cast yields null when setting_icon is absent or is not an ImageView, and the
        // calls below then do nothing.
        iconView = findViewById<View>(R.id.setting_icon) as? ImageView
        // An id of 0 leaves the icon in whatever visibility the layout gives it.
        if (imageRsrcId != 0) {
            iconView?.setImageResource(imageRsrcId)
            iconView?.visibility = View.VISIBLE
        }
    }

    override fun setValue(value: String?) {
        super.setValue(value)
        // A null or empty value keeps the previous sub-label text.
        if (!android.text.TextUtils.isEmpty(value)) subLabelView?.text = value
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // The sub-label is fetched again here, so this method does not depend on bindViews having
        // set the field; the !! throws if the layout has no such view.
        subLabelView = this.findViewById(R.id.setting_item_sub_label)
        subLabelView!!.isEnabled = enabled
        // The colour follows the enabled state after super.setEnabled, and unlike bindViews it
        // sets black explicitly when enabled.
        if (this.enabled) {
            subLabelView?.setTextColor(Color.BLACK)
        } else {
            subLabelView?.setTextColor(Color.GRAY)
        }
    }
}
