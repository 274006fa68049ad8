/*
 * Builds plan icon badges on top of BasePlanIcon: each constructor passes the context and icon
 * type up, sometimes picks a background drawable, then installs the shared callIconMap and calls
 * initIcon. The map from icon type to drawable resource lives in the companion object and is
 * filled once when the class is first loaded, so every badge instance reads the same entries. Each
 * constructor sets the map before calling initIcon.
 */
package app.plan.icon

import android.content.Context
import com.sydera.moviusgood.R
import com.sydera.myids.model.PlanState
import com.sydera.myids.setting.util.BasePlanIcon

class PlanIconBadge : BasePlanIcon {

    /**
     * Badge with the floating action button background; the state passed up is always
     * PlanState.NA.
     */
    constructor(
        context: Context?, planIconType: PlanIconType?, bgdColor: Int
    ) : super(context, planIconType, PlanState.NA) {
        setBgdResource(R.drawable.floating_action_button_bgd)
        setIconMap(callIconMap)
        initIcon()
    }

    /**
     * Passes the caller's state through and sets no background resource itself.
     */
    constructor(
        context: Context?, planIconType: PlanIconType?, planState: PlanState?
    ) : super(context, planIconType, planState) {
        setIconMap(callIconMap)
        initIcon()
    }

    /**
     * Badge background, with the state fixed at PlanState.NA.
     */
    constructor(context: Context?, planIconType: PlanIconType?) :
            super(context, planIconType, PlanState.NA) {
        setBgdResource(R.drawable.badge_bgd)
        setIconMap(callIconMap)
        initIcon()
    }

    companion object {
        /**
         * Shared by all instances, and assigned in the companion init block, which runs before any
         * constructor can read it.
         */
        private lateinit var callIconMap: MutableMap<PlanIconType, Int>

        init {
            callIconMap = HashMap()
            callIconMap = HashMap()
            // Eleven types are mapped here; PLUS1, which the setup badge map holds, gets no entry
            // in this map.
            callIconMap[PlanIconType.NONE] = R.drawable.plan_none_icon_wrapper1
            callIconMap[PlanIconType.FREE] = R.drawable.plan_free_icon_wrapper1
            callIconMap[PlanIconType.LAB] = R.drawable.plan_lab_icon_wrapper1
            callIconMap[PlanIconType.TEMP] = R.drawable.plan_temp_icon_wrapper1
            callIconMap[PlanIconType.WORK] = R.drawable.plan_work_icon_wrapper1
            callIconMap[PlanIconType.UNDERCOVER] = R.drawable.plan_undercover_icon_wrapper1
            callIconMap[PlanIconType.PEOPLE] = R.drawable.plan_people_icon_wrapper1
            callIconMap[PlanIconType.PHOTO] = R.drawable.plan_photo_icon_wrapper1
            callIconMap[PlanIconType.SECRET] = R.drawable.plan_secret_icon_wrapper1
            callIconMap[PlanIconType.LETTER] = R.drawable.plan_letter_icon_wrapper1
            callIconMap[PlanIconType.AVATAR] = R.drawable.plan_avatar_icon_wrapper1
        }
    }
}
