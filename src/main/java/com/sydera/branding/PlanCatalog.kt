/*
 * Keeps an in-memory list of plans, seeded with three entries, and exposes their names; setPlans
 * swaps in a whole new list, and names maps whichever list is current.
 */
package com.sydera.branding

object PlanCatalog {

    private var plans: MutableList<Plan> = mutableListOf(
        Plan("Gold Plan", "Gold", "Gold plan", "Full-featured plan", 60, 29.99, ResourceIds.ImageIds.planIcon),
        Plan("Silver Plan", "Silver", "Silver plan", "Nice plan", 60, 29.99, ResourceIds.ImageIds.planIcon),
        Plan("Bronze Plan", "Bronze", "Bronze plan", "Regular plan", 60, 29.99, ResourceIds.ImageIds.planIcon)
    )

    /** Returns the names of all currently configured plans. */
    val names: List<String>
        get() = plans.map { it.name }

    /**
     * Stores the caller's list itself, so later edits to it show up in names.
     */
    fun setPlans(plans: MutableList<Plan>) {
        this.plans = plans
    }
}
