package com.sydera.branding

/**
 * Maps theme names (e.g. "Blue") to their drawable and color resources and
 * keeps track of the selected theme.
 */
object ThemeManager {
    /**
     * Insertion order is kept. hasTheme checks only themeColors, so a name added here also needs
     * an entry there.
     */
    val themeMap = LinkedHashMap<String, Int>()
    private val themeColors = LinkedHashMap<String, Int>()

    /**
     * Never checked against the maps; an unknown name makes selectedColor fall back to the default
     * color.
     */
    var selectedTheme = "Default"

    init {
        themeMap["Default"] = ResourceIds.ImageIds.themeDefault
        themeMap["Blue"] = ResourceIds.ImageIds.themeBlue
        themeMap["Brown"] = ResourceIds.ImageIds.themeBrown
        themeMap["Cyan"] = ResourceIds.ImageIds.themeCyan
        themeMap["Orange"] = ResourceIds.ImageIds.themeOrange
        themeMap["Purple"] = ResourceIds.ImageIds.themePurple
        themeMap["Yellow"] = ResourceIds.ImageIds.themeYellow

        themeColors["Default"] = ResourceIds.ColorIds.themeDefault
        themeColors["Blue"] = ResourceIds.ColorIds.themeBlue
        themeColors["Brown"] = ResourceIds.ColorIds.themeBrown
        themeColors["Cyan"] = ResourceIds.ColorIds.themeCyan
        themeColors["Orange"] = ResourceIds.ColorIds.themeOrange
        themeColors["Purple"] = ResourceIds.ColorIds.themePurple
        themeColors["Yellow"] = ResourceIds.ColorIds.themeYellow
    }

    /**
     * Returns the color for a themeName, or the default theme color if it is unknown.
     */
    fun getThemeColor(themeName: String): Int {
        // Lookup is case-sensitive: "blue" gets the default color, not Blue's.
        return themeColors[themeName] ?: ResourceIds.ColorIds.themeDefault
    }

    /**
     * Returns the currently selected color resource id.
     */
    val selectedColor: Int get() = getThemeColor(selectedTheme)

    /**
     * Returns whether a theme color exists for the given name.
     */
    fun hasTheme(color: String): Boolean {
        // Exact, case-sensitive match on themeColors keys only.
        return if (themeColors.containsKey(color)) true else false
    }
}
