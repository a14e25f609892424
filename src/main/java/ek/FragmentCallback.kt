package ek

import com.samsung.android.libcalendar.common.data.calendar.CalendarChild

/** What the management fragment tells its bridge: its views stand, a calendar was shown or hidden, recoloured. */
class FragmentCallback(@JvmField val bridge: ManageCalendarBridge) {
    fun onViewReady(fragment: ManageCalendarFragment) {
        bridge.fragment = fragment
        bridge.fragmentEmitter?.emit(fragment)
        bridge.readyEmitter?.complete()
    }

    fun onVisibilityChanged(child: CalendarChild, visible: Boolean) {
        bridge.visibilityListener?.accept(child, visible)
    }

    fun onColorPicked(child: CalendarChild, color: Int) {
        bridge.colorListener?.accept(child, color)
    }
}
