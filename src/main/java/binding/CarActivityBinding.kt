package binding

import calendartype.CalendarType

/** The screen an activity shows (its calendar type) and the fragment manager it shows it with. */
class CarActivityBinding(@JvmField val fragmentManager: Any?, @JvmField val type: CalendarType)
