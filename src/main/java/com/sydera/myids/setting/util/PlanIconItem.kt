/*
 * Supplies drawable resource IDs for plan icon types, shaded for the app theme or for an
 * explicitly requested shade. A companion map built once from ThemeUtil.isLightTheme is handed to
 * every PlanIconItem and backs getIcon and getIconResId. getIconForPlan builds its own map on each
 * call from requiredDark and also covers PLUS1. Lookups in getIcon and getIconForPlan fall back to
 * the NONE icon, while getIconResId has no fallback.
 */
package com.sydera.myids.setting.util

import android.content.Context
import android.graphics.drawable.Drawable
import app.plan.icon.PlanIconType
import com.sydera.moviusgood.R
import com.sydera.myids.model.PlanState
import com.sydera.myids.util.ThemeUtil

class PlanIconItem(context: Context?, planIconType: PlanIconType?, planState: PlanState?) : BasePlanIcon(context, planIconType,planState) {
    init {
        setSelectIcon(R.drawable.plan_avatar_choose_white)
        setIconMap(iconResourceMap)
        // initIcons is called last, after the select icon and the map are in place; keep new setup
        // calls above it.
        initIcons()
    }

    companion object {
        /**
         * The empty map assigned here is replaced by the init block, which runs after this
         * initializer.
         */
        private var iconResourceMap: MutableMap<PlanIconType, Int> = HashMap()
        init {
            // The theme is read once, when the companion is first used, and later theme changes do
            // not rebuild this map. getIconForPlan differs because it takes the shade as an
            // argument.
            val isLight: Boolean = ThemeUtil.isLightTheme
            iconResourceMap = HashMap()
            if (isLight) {
                // The light and dark sets share only the NONE drawable, and PLUS1 is never mapped
                // here.
                iconResourceMap[PlanIconType.NONE] = R.drawable.plan_none_presence_white
                iconResourceMap[PlanIconType.FREE] = R.drawable.plan_free_presence_white
                iconResourceMap[PlanIconType.LAB] = R.drawable.plan_lab_whiteblue
                iconResourceMap[PlanIconType.TEMP] = R.drawable.plan_temp_persence_white
                iconResourceMap[PlanIconType.WORK] = R.drawable.plan_work_presence_white
                iconResourceMap[PlanIconType.UNDERCOVER] = R.drawable.plan_undercover_presence_white
                iconResourceMap[PlanIconType.PEOPLE] = R.drawable.plan_people_presence_white
                iconResourceMap[PlanIconType.PHOTO] = R.drawable.plan_photo_presence_white
                iconResourceMap[PlanIconType.SECRET] = R.drawable.plan_secret_presence_white
                iconResourceMap[PlanIconType.LETTER] = R.drawable.plan_letter_presence_white
                iconResourceMap[PlanIconType.AVATAR] = R.drawable.plan_avatar_choice_anihelix_white
            }
            else {

                iconResourceMap[PlanIconType.NONE] = R.drawable.plan_none_presence_white
                iconResourceMap[PlanIconType.FREE] = R.drawable.plan_free_presence_gray
                iconResourceMap[PlanIconType.LAB] = R.drawable.plan_lab_presence_white
                iconResourceMap[PlanIconType.TEMP]= R.drawable.plan_temp_persence_gray
                iconResourceMap[PlanIconType.WORK] = R.drawable.plan_work_presence_gray
                iconResourceMap[PlanIconType.UNDERCOVER] = R.drawable.plan_undercover_presence_gray
                iconResourceMap[PlanIconType.PEOPLE] = R.drawable.plan_people_presence_gray
                iconResourceMap[PlanIconType.PHOTO] = R.drawable.plan_photo_presence_gray
                iconResourceMap[PlanIconType.SECRET] = R.drawable.plan_secret_presence_gray
                iconResourceMap[PlanIconType.LETTER] = R.drawable.plan_letter_presence_gray
                iconResourceMap[PlanIconType.AVATAR]= R.drawable.plan_avatar_choice_anihelix
            }
        }

        // Resolves the icon for the requested type, falling back to NONE
        fun getIcon(context: Context, type: PlanIconType): Drawable? {
            // The !! can only throw if neither the type nor NONE is mapped, and the init block maps
            // NONE.
            val iconRes: Int = iconResourceMap[type] ?: iconResourceMap[PlanIconType.NONE]!!

            // Resources.getDrawable(id, theme) resolves theme attributes in the drawable against
            // the context's theme.
            return context.resources.getDrawable(iconRes, context.theme)
        }

        // Resolves the icon for the requested type and shade, falling back to NONE
        fun getIconForPlan(context: Context, type: PlanIconType?, requiredDark: Boolean): Drawable? {
            var iconRes: Int
            // This local map shadows the companion map and is rebuilt on every call, so results
            // follow requiredDark rather than the theme read at startup.
            val iconResourceMap: MutableMap<PlanIconType, Int> =
                HashMap()
            iconResourceMap[PlanIconType.NONE] = R.drawable.plan_none_presence_white
            // requiredDark picks the same white variants the shared map uses under a light theme,
            // plus the dark PLUS1 icon; false picks the other theme's variants plus the light
            // PLUS1 icon.
            if (requiredDark) {
                iconResourceMap[PlanIconType.FREE] = R.drawable.plan_free_presence_white
                iconResourceMap[PlanIconType.LAB] = R.drawable.plan_lab_whiteblue
                iconResourceMap[PlanIconType.TEMP] = R.drawable.plan_temp_persence_white
                iconResourceMap[PlanIconType.WORK] = R.drawable.plan_work_presence_white
                iconResourceMap[PlanIconType.UNDERCOVER] = R.drawable.plan_undercover_presence_white
                iconResourceMap[PlanIconType.PEOPLE] = R.drawable.plan_people_presence_white
                iconResourceMap[PlanIconType.PHOTO] = R.drawable.plan_photo_presence_white
                iconResourceMap[PlanIconType.SECRET] = R.drawable.plan_secret_presence_white
                iconResourceMap[PlanIconType.LETTER] = R.drawable.plan_letter_presence_white
                iconResourceMap[PlanIconType.AVATAR] = R.drawable.plan_avatar_choice_anihelix_white
                iconResourceMap[PlanIconType.PLUS1] = R.drawable.ic_plan_plus_dark
            }
            else {
                iconResourceMap[PlanIconType.FREE] = R.drawable.plan_free_presence_gray
                iconResourceMap[PlanIconType.LAB] = R.drawable.plan_lab_presence_white
                iconResourceMap[PlanIconType.TEMP]= R.drawable.plan_temp_persence_gray
                iconResourceMap[PlanIconType.WORK] = R.drawable.plan_work_presence_gray
                iconResourceMap[PlanIconType.UNDERCOVER] = R.drawable.plan_undercover_presence_gray
                iconResourceMap[PlanIconType.PEOPLE] = R.drawable.plan_people_presence_gray
                iconResourceMap[PlanIconType.PHOTO] = R.drawable.plan_photo_presence_gray
                iconResourceMap[PlanIconType.SECRET] = R.drawable.plan_secret_presence_gray
                iconResourceMap[PlanIconType.LETTER] = R.drawable.plan_letter_presence_gray
                iconResourceMap[PlanIconType.AVATAR] = R.drawable.plan_avatar_choice_anihelix
                iconResourceMap[PlanIconType.PLUS1] = R.drawable.ic_plan_plus_light
            }
            // NONE is set before the branch, so the !! never takes effect
            // here.
            iconRes = (type?.let { iconResourceMap[it] }  ?: iconResourceMap[PlanIconType.NONE])!!


            // A null type reaches this point with the NONE resource.
            return context.resources.getDrawable(iconRes, context.theme)
        }

        /**
         * There is no NONE fallback here: a type missing from the shared map, such as PLUS1, makes
         * the !! throw a NullPointerException, so callers must pass a type the map contains.
         */
        fun getIconResId(type: PlanIconType): Int {
            return iconResourceMap[type]!!
        }
    }
}
