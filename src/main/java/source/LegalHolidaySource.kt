/*
 * Picks a holiday repository from the device's country when the source is created, and reads that
 * repository's calendar list on load.
 */
package source

import android.content.Context
import com.android.calendar.Feature
import com.samsung.android.calendar.secfeature.holidays.model.HolidayCalendar
import com.samsung.android.calendar.secfeature.holidays.repository.HolidayRepository
import com.samsung.android.calendar.secfeature.holidays.repository.JPNHolidayRepository
import com.samsung.android.calendar.secfeature.holidays.repository.KORHolidayRepository

/** The legal holiday calendars the app carries for the device's country (Korea, Japan). */
class LegalHolidaySource private constructor(private val repository: HolidayRepository?) {

    /**
     * Countries other than KR and JP get no repository, so load returns an empty list rather than
     * null.
     */
    fun load(): List<HolidayCalendar> = repository?.calendarList ?: emptyList()

    companion object {
        // Each call builds a new source and a new repository.
        @JvmStatic
        fun get(context: Context): LegalHolidaySource = LegalHolidaySource(
            when (Feature.getCountry()) {
                "KR" -> KORHolidayRepository(context)
                "JP" -> JPNHolidayRepository(context)
                else -> null
            })
    }
}
