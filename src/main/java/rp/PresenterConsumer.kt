package rp

import com.samsung.android.libcalendar.common.data.calendar.CalendarGroup
import ek.ManageCalendarBridge
import ek.ManageCalendarFragment
import java.util.function.BiConsumer
import java.util.function.Consumer

/**
 * Hands a stream's value to the presenter: 0 the fragment (it becomes the view and the calendars
 * load), 10 the bridge's visibility changes, 12 its colour changes, 13 loaded calendar groups.
 */
class PresenterConsumer(@JvmField val presenter: ManageCalendarPresenter, @JvmField val code: Int) : Consumer<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun accept(value: Any?) {
        when (code) {
            0 -> if (value is ManageCalendarFragment) {
                presenter.view = value
                presenter.load()
            }
            10 -> (value as? ManageCalendarBridge)?.visibilityListener =
                BiConsumer { child, visible -> presenter.setVisible(child, visible) }
            12 -> (value as? ManageCalendarBridge)?.colorListener =
                BiConsumer { child, color -> presenter.setColor(child, color) }
            13 -> if (value is ArrayList<*>) presenter.showGroups(value as ArrayList<CalendarGroup>)
        }
    }
}
