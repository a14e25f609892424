package e10

import android.view.ViewGroup

/** The views of the weekly repeat row: weeks holds the seven day boxes in the week's order. */
class RepeatWeeksBinding(@JvmField val weeks: ViewGroup)
