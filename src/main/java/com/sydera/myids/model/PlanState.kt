package com.sydera.myids.model

/**
 * How a plan icon is shown: with no selection state (NA), as a choice not taken, or as the chosen
 * one.
 */
enum class PlanState {
    NA,
    UNSELECTED,
    SELECTED
}
