package ev

import java.util.Calendar

/** The first day of the week shown by the calendar. */
enum class WeekStartDay(@JvmField val calendarDay: Int) {
    SUNDAY(Calendar.SUNDAY),
    MONDAY(Calendar.MONDAY),
    SATURDAY(Calendar.SATURDAY);

    companion object {
        @JvmStatic
        fun of(calendarDay: Int): WeekStartDay = when (calendarDay) {
            Calendar.MONDAY -> MONDAY
            Calendar.SATURDAY -> SATURDAY
            else -> SUNDAY
        }
    }
}
