package time

import java.util.Calendar
import java.util.TimeZone

/** A moment in the device's time zone, read and changed by calendar fields (months 0-based). */
class CalendarTime(timeZone: TimeZone = TimeZone.getDefault()) {
    val calendar: Calendar = Calendar.getInstance(timeZone)

    fun copy(): CalendarTime {
        val c = CalendarTime(calendar.timeZone)
        c.setMillis(getMillis())
        return c
    }

    fun getMillis(): Long = calendar.timeInMillis

    fun getTimeInMillis(): Long = calendar.timeInMillis

    fun setMillis(millis: Long): CalendarTime {
        calendar.timeInMillis = millis
        return this
    }

    /** The moment in ms, the fields normalized (e.g. minute 60 becomes the next hour). */
    fun toMillis(): Long = calendar.timeInMillis

    /** Takes the other time's moment and zone. */
    fun copyFrom(other: CalendarTime): CalendarTime {
        calendar.timeZone = other.calendar.timeZone
        calendar.timeInMillis = other.getMillis()
        return this
    }

    fun getTimeZone(): String = calendar.timeZone.id

    /** Keeps the wall-clock fields and reads them in the zone: 10:00 stays 10:00, another moment. */
    fun setTimeZone(timeZone: String): CalendarTime {
        val fields = intArrayOf(getYear(), getMonth(), getDay(), getHour(), getMinute(), getSecond())
        calendar.timeZone = TimeZone.getTimeZone(timeZone)
        return setDateTime(fields[0], fields[1], fields[2], fields[3], fields[4], fields[5])
    }

    /** Keeps the moment and shows it in the zone: 10:00 UTC becomes 11:00 in Paris in winter. */
    fun convertTimeZone(timeZone: String): CalendarTime {
        val millis = getMillis()
        calendar.timeZone = TimeZone.getTimeZone(timeZone)
        calendar.timeInMillis = millis
        return this
    }

    fun getHour(): Int = calendar.get(Calendar.HOUR_OF_DAY)

    fun getMinute(): Int = calendar.get(Calendar.MINUTE)

    fun getSecond(): Int = calendar.get(Calendar.SECOND)

    fun getMonthDay(): Int = getDay()

    fun setHour(hour: Int): CalendarTime {
        calendar.set(Calendar.HOUR_OF_DAY, hour)
        return this
    }

    fun setMinute(minute: Int): CalendarTime {
        calendar.set(Calendar.MINUTE, minute)
        return this
    }

    fun setSecond(second: Int): CalendarTime {
        calendar.set(Calendar.SECOND, second)
        calendar.set(Calendar.MILLISECOND, 0)
        return this
    }

    fun setDate(year: Int, month: Int, day: Int): CalendarTime {
        calendar.set(year, month, day)
        return this
    }

    fun setDateTime(year: Int, month: Int, day: Int, hour: Int, minute: Int, second: Int): CalendarTime {
        calendar.set(year, month, day, hour, minute, second)
        calendar.set(Calendar.MILLISECOND, 0)
        return this
    }

    fun addHours(hours: Int): CalendarTime {
        calendar.add(Calendar.HOUR_OF_DAY, hours)
        return this
    }

    operator fun compareTo(other: CalendarTime): Int = getMillis().compareTo(other.getMillis())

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
