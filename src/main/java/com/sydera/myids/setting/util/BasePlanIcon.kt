package com.sydera.myids.setting.util

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import app.plan.icon.PlanIconType
import com.sydera.myids.model.PlanState

/**
 * A plan (line) icon: the type's drawable from the icon map the subclass gives, on an optional
 * background, with the select mark over it while the icon is chosen. A null context throws.
 */
open class BasePlanIcon(context: Context?, val planIconType: PlanIconType?, var planState: PlanState?) :
    FrameLayout(context!!) {

    private var iconMap: Map<PlanIconType, Int> = emptyMap()
    private var bgdResource = 0
    private var selectIcon = 0
    private val iconView = ImageView(context)
    private val selectView = ImageView(context)

    init {
        addView(iconView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        addView(selectView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        selectView.visibility = GONE
    }

    /** The icon's drawable as initIcon set it. */
    val drawable: Drawable?
        get() = iconView.drawable

    fun setIconMap(map: Map<PlanIconType, Int>) {
        iconMap = map
    }

    fun setBgdResource(resId: Int) {
        bgdResource = resId
    }

    fun setSelectIcon(resId: Int) {
        selectIcon = resId
    }

    /** The type's icon (NONE's when the map has none for it) on the background. */
    fun initIcon() {
        val resId = iconMap[planIconType] ?: iconMap[PlanIconType.NONE]
        if (resId != null) iconView.setImageResource(resId)
        if (bgdResource != 0) setBackgroundResource(bgdResource)
    }

    /** The icon, and the select mark when the state is neither unselected nor NA. */
    fun initIcons() {
        initIcon()
        val selected = planState != null && planState != PlanState.UNSELECTED && planState != PlanState.NA
        if (selectIcon != 0) selectView.setImageResource(selectIcon)
        selectView.visibility = if (selected && selectIcon != 0) VISIBLE else GONE
    }
}
