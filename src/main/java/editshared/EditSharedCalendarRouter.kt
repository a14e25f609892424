package editshared

import androidx.fragment.app.FragmentManager

/** What the shared calendar settings screen shows: its fragment, the calendar and the group. */
class EditSharedCalendarRouter(
    @JvmField val fragmentManager: Any?,
    @JvmField val calendarChild: Any?,
    @JvmField val groupCalendarData: Any?
) {
    @JvmField
    var fragment: Any? = null
}
