package download

// Stand-in for the maker's holiday server client (it downloads the yearly China holidays and the
// legal holidays of the device's country). The server cannot be had: this stand-in serves the
// calendars the app itself carries for that type (CHNYearlyHolidayRepository, the country's legal
// repository), newer than the version the caller already holds.

import android.content.Context
import com.samsung.android.calendar.secfeature.holidays.model.HolidayCalendar
import com.samsung.android.calendar.secfeature.holidays.repository.CHNYearlyHolidayRepository
import source.LegalHolidaySource

class HolidayDownloader(private val context: Context) {

    fun chinaVersion(): Long =
        context.getSharedPreferences("Holidays", Context.MODE_PRIVATE).getLong("chinaYearlyHoliday", 0L)

    fun legalVersion(): Long = 0L

    fun fetch(type: String, version: Long, legal: Boolean): List<HolidayCalendar> {
        val calendars = if (legal) LegalHolidaySource.get(context).load()
        else CHNYearlyHolidayRepository(context).calendarList
        return calendars.filter { (legal || it.type == type) && it.version > version }
    }
}
