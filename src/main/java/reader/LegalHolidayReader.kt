package reader

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.text.format.Time
import com.samsung.android.calendar.secfeature.lunarcalendar.SolarLunarConverter
import java.util.Calendar
import java.util.TimeZone

/**
 * Reads the legal holiday days of the LEGAL store: each event of the legalHoliday and
 * legalSubstHoliday calendars gives its Julian days, mapped to the calendar's name. A yearly
 * event repeats on its day each year (a lunar one on its lunar day), and its day offsets
 * (secExtra5, "-1_0_+1") name the days around it that are off as well.
 */
class LegalHolidayReader(private val db: SQLiteDatabase) {

    fun read(start: Int, end: Int): Map<Int, String> {
        val days = HashMap<Int, String>()
        db.rawQuery(
            "SELECT Calendars.name, Events.dtstart, Events.dtend, Events.rrule, Events.duration, " +
                "Events.setLunar, Events.secExtra5 FROM Events " +
                "JOIN Calendars ON Events.calendar_id = Calendars._id WHERE Calendars.name IN (?, ?)",
            arrayOf("legalHoliday", "legalSubstHoliday")).use { c ->
            while (c.moveToNext()) {
                val type = c.getString(0)
                val first = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
                first.timeInMillis = c.getLong(1)
                val offsets = offsetsOf(c)
                val yearly = c.getString(3)?.contains("FREQ=YEARLY") == true
                val lunar = c.getInt(5) == 1
                var year = first.get(Calendar.YEAR)
                while (true) {
                    val day = occurrence(first, year, lunar)
                    if (day != null) {
                        if (day - 1 > end) break
                        for (d in offsets.map { day + it }) {
                            if (d in start..end) days[d] = type
                        }
                    }
                    if (!yearly) break
                    year++
                }
            }
        }
        return days
    }

    /** The Julian day of the event's day in the given year, or null where that year has none. */
    private fun occurrence(first: Calendar, year: Int, lunar: Boolean): Int? {
        val month = first.get(Calendar.MONTH)
        val dayOfMonth = first.get(Calendar.DAY_OF_MONTH)
        val utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        utc.clear()
        if (lunar) {
            // The first day is the solar date of the first occurrence; later ones fall on its
            // lunar month and day
            val converter = SolarLunarConverter()
            converter.convertSolarToLunar(first.get(Calendar.YEAR), month, dayOfMonth)
            try {
                converter.convertLunarToSolar(year + converter.year - first.get(Calendar.YEAR),
                    converter.month, converter.day, false)
            } catch (e: IllegalArgumentException) {
                return null
            }
            utc.set(converter.year, converter.month, converter.day)
        } else {
            utc.isLenient = false
            try {
                utc.set(year, month, dayOfMonth)
                utc.timeInMillis
            } catch (e: IllegalArgumentException) {
                return null
            }
        }
        return Time.getJulianDay(utc.timeInMillis, 0)
    }

    /** The days of one occurrence, counted from its day. */
    private fun offsetsOf(c: Cursor): List<Int> {
        val extra = c.getString(6)
        if (!extra.isNullOrEmpty()) {
            return extra.split("_").mapNotNull { it.removePrefix("+").toIntOrNull() }
        }
        val length = if (!c.isNull(2)) {
            val startDay = Time.getJulianDay(c.getLong(1), 0)
            maxOf(1, Time.getJulianDay(c.getLong(2) - 1, 0) - startDay + 1)
        } else {
            // A recurring event keeps its length as "P<n>D"
            c.getString(4)?.removePrefix("P")?.removeSuffix("D")?.toIntOrNull()?.coerceAtLeast(1) ?: 1
        }
        return (0 until length).toList()
    }
}
