package holidayimport

import com.samsung.android.calendar.secfeature.holidays.helper.updater.Updater
import com.samsung.android.calendar.secfeature.holidays.manager.HolidayManager
import com.samsung.android.calendar.secfeature.holidays.model.HolidayCalendar

/** Hands holiday calendars to a store and, if given, to a second one; true if either changed. */
object HolidayImport {
    @JvmStatic
    fun importAll(batches: List<HolidayCalendar>?, first: Updater, second: Updater?): Boolean {
        if (batches.isNullOrEmpty()) return false
        val changed = HolidayManager.update(batches, first)
        val secondChanged = second != null && HolidayManager.update(batches, second)
        return changed || secondChanged
    }
}
