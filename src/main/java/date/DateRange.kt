package date

import time.CalendarTime

/** The days from [start] to [end], both included. */
class DateRange(@JvmField val start: CalendarTime, @JvmField val end: CalendarTime)
