package vv

/** The range of dates the calendar's pickers offer. */
object DateLimits {
    const val MIN_YEAR = 1902
    const val MAX_YEAR = 2100
}
