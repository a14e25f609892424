package ex

/** Told when a day box of the weekly repeat row is checked or cleared (index 0 Sunday .. 6). */
fun interface RepeatCheckedListener {
    fun onCheckedChanged(dayIndex: Int, checked: Boolean)
}
