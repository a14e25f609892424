package validation

import time.CalendarTime

/** The widgets show months from 1902 to 2036, the range the calendar app shows. */
object DateValidator {
    const val MIN_YEAR = 1902
    const val MAX_YEAR = 2036

    @JvmStatic
    fun isInRange(time: CalendarTime): Boolean = time.getYear() in MIN_YEAR..MAX_YEAR
}
