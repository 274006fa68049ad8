package com.sydera.branding

/** A calling plan the branding offers: its names, text, minutes, price and icon. */
data class Plan(
    val name: String,
    val shortName: String,
    val title: String,
    val description: String,
    val minutes: Int,
    val price: Double,
    val iconResId: Int
)
