package fx

/** The repeat's end date picked in the duration section (month from 0). */
class UntilEndDateChangedEvent(@JvmField val year: Int, @JvmField val month: Int, @JvmField val day: Int)
