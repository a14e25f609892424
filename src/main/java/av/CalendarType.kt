package av

/**
 * The screen a calendar view or detail belongs to, stored as an int in extras and saved state.
 */
enum class CalendarType(@JvmField val value: Int) {
    YEAR(0), MONTH(1), WEEK(2), DAY(3), AGENDA(4), DETAIL(9), INVALID(-1);

    companion object {
        /** Unknown values give INVALID. */
        @JvmStatic
        fun fromValue(value: Int): CalendarType = entries.firstOrNull { it.value == value } ?: INVALID
    }
}
