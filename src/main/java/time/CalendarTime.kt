package time

import java.util.Calendar
import java.util.TimeZone

/** A moment in the device's time zone, read and changed by calendar fields (months 0-based). */
class CalendarTime(timeZone: TimeZone = TimeZone.getDefault()) {
    private val calendar: Calendar = Calendar.getInstance(timeZone)

    fun copy(): CalendarTime {
        val c = CalendarTime(calendar.timeZone)
        c.setMillis(getMillis())
        return c
    }

    fun getMillis(): Long = calendar.timeInMillis

    fun setMillis(millis: Long) {
        calendar.timeInMillis = millis
    }

    fun getYear(): Int = calendar.get(Calendar.YEAR)

    fun getMonth(): Int = calendar.get(Calendar.MONTH)

    fun getDay(): Int = calendar.get(Calendar.DAY_OF_MONTH)

    fun setDay(day: Int) {
        calendar.set(Calendar.DAY_OF_MONTH, day)
    }

    fun addMonths(months: Int) {
        calendar.add(Calendar.MONTH, months)
    }

    /** The Julian day number of the date (as android.text.format.Time counts it). */
    fun getJulianDay(): Int {
        val offset = calendar.timeZone.getOffset(getMillis())
        return android.text.format.Time.getJulianDay(getMillis(), offset / 1000L)
    }
}
