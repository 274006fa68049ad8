/*
 * Builds a contact-screen plan icon by giving BasePlanIcon a white profile background and a shared
 * icon map, then loading it. The map gives the NONE and AVATAR types their drawables.
 */
package com.sydera.myids.contacts.utils

import android.content.Context
import com.sydera.moviusgood.R
import com.sydera.myids.model.PlanState
import com.sydera.myids.setting.util.BasePlanIcon
import app.plan.icon.PlanIconType
import java.util.HashMap

class ContactPlanIcon(
    context: Context?,
    planIconType: PlanIconType?,
    planState: PlanState?
) :
    BasePlanIcon(context, planIconType, planState) {

    /**
     * Background and map are set before initIcon() so the load uses this class's placeholder and
     * map.
     */
    init {
        setBgdResource(R.drawable.contact_profile_whitebg)
        setIconMap(avatarIconMap)
        initIcon()
    }

    companion object {
        /**
         * Filled once and shared by every instance; types other than NONE and AVATAR have no
         * entry.
         */
        private var avatarIconMap: MutableMap<PlanIconType, Int> = HashMap()

        init {
            avatarIconMap[PlanIconType.NONE] = R.drawable.ic_profile_plan_icon
            avatarIconMap[PlanIconType.AVATAR] = R.drawable.icon_dp_big
        }

    }
}
