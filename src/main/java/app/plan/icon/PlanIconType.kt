package app.plan.icon

/**
 * The plan icons a line (identity) can show; value is what the identities table stores in its
 * icon column.
 */
enum class PlanIconType(val value: Int) {
    NONE(0),
    FREE(1),
    LAB(2),
    TEMP(3),
    WORK(4),
    UNDERCOVER(5),
    PEOPLE(6),
    PHOTO(7),
    SECRET(8),
    LETTER(9),
    AVATAR(10),
    PLUS1(11);

    companion object {
        /** The icon stored as value, or null when no icon has it. */
        @JvmStatic
        fun fromValue(value: Int): PlanIconType? = values().firstOrNull { it.value == value }
    }
}
