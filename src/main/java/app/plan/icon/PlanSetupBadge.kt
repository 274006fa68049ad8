/*
 * Builds setup badges on BasePlanIcon in the same way as the call badges, but backed by
 * setupIconMap, which also holds a PLUS1 entry. Both constructors install that map and then call
 * initIcon; only the two-argument form picks a background. The companion also offers
 * getSetupDrawable, a static lookup that turns an icon type into a Drawable from the same map
 * without creating a badge.
 */
package app.plan.icon

import android.content.Context
import android.graphics.drawable.Drawable
import com.sydera.moviusgood.R
import com.sydera.myids.model.PlanState
import com.sydera.myids.setting.util.BasePlanIcon

class PlanSetupBadge : BasePlanIcon {
    /**
     * Floating action button background, with the state fixed at PlanState.NA.
     */
    constructor(context: Context?, planIconType: PlanIconType?) :
            super(context, planIconType, PlanState.NA) {
        setBgdResource(R.drawable.floating_action_button_bgd)
        setIconMap(setupIconMap)
        initIcon()
    }

    /**
     * Passes the caller's state up and sets no background itself.
     */
    constructor(context: Context?, planIconType: PlanIconType?, planState: PlanState?) :
            super(context,planIconType,planState) {
        setIconMap(setupIconMap)
        initIcon()
    }

    companion object {

        /**
         * Filled by the companion init block before any constructor or getSetupDrawable call can
         * read it.
         */
        private lateinit var setupIconMap: MutableMap<PlanIconType, Int>

        /** Returns the setup icon for [type], falling back to the NONE icon. */
        fun getSetupDrawable(context: Context, type: PlanIconType): Drawable? {
            // A type with no entry yields null here, so the NONE drawable id is used instead; a
            // mapped type such as PLUS1 returns its own wrapper drawable.
            var iconId: Int? = setupIconMap[type]
            if (iconId == null) {
                iconId = setupIconMap[PlanIconType.NONE]
            }
            // The !! holds because the init block stores a NONE entry unconditionally, so iconId
            // is non-null after the fallback.
            return context.getDrawable(iconId!!)
        }

        init {
            setupIconMap = HashMap()
            setupIconMap = HashMap()
            setupIconMap[PlanIconType.NONE] = R.drawable.plan_none_icon_wrapper1
            setupIconMap[PlanIconType.FREE] = R.drawable.plan_free_icon_wrapper1
            setupIconMap[PlanIconType.LAB] = R.drawable.plan_lab_icon_wrapper1
            setupIconMap[PlanIconType.TEMP] = R.drawable.plan_temp_icon_wrapper1
            setupIconMap[PlanIconType.WORK] = R.drawable.plan_work_icon_wrapper1
            setupIconMap[PlanIconType.UNDERCOVER] = R.drawable.plan_undercover_icon_wrapper1
            setupIconMap[PlanIconType.PEOPLE] = R.drawable.plan_people_icon_wrapper1
            setupIconMap[PlanIconType.PHOTO] = R.drawable.plan_photo_icon_wrapper1
            setupIconMap[PlanIconType.SECRET] = R.drawable.plan_secret_icon_wrapper1
            setupIconMap[PlanIconType.LETTER] = R.drawable.plan_letter_icon_wrapper1
            setupIconMap[PlanIconType.AVATAR] = R.drawable.plan_avatar_icon_wrapper1
            // Twelfth entry; unlike the call badge map, this one has a plus icon.
            setupIconMap[PlanIconType.PLUS1] = R.drawable.plan_plus_icon_wrapper1
        }
    }
}
