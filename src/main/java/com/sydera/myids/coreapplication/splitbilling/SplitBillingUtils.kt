package com.sydera.myids.coreapplication.splitbilling

/** Number helpers of the split-billing reports. */
object SplitBillingUtils {
    /** A counter as the reports carry it (text or number); 0.0 when absent or not a number. */
    @JvmStatic
    fun toDouble(value: Any?): Double = when (value) {
        null -> 0.0
        is Number -> value.toDouble()
        else -> value.toString().trim().toDoubleOrNull() ?: 0.0
    }
}
