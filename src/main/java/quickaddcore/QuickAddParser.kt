package quickaddcore

import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import java.util.regex.Pattern

/**
 * Reads the day and time out of a one-line quick add entry: "today", "tonight", "tomorrow",
 * "day after tomorrow", a weekday ("friday", "next fri": the next one after today), a date
 * ("dec 20", "20 december", "12/20": this year, or next once it has passed), and a time ("at 9",
 * "9am", "3:30 pm", "15:00", "noon", "midnight").
 */
object QuickAddParser {
    /** [text] is the part of the entry that named the day and time; [hour] is -1 for a day without a time. */
    class Result(val text: String, val julianDay: Int, val hour: Int, val minute: Int)

    private const val MONTHS = "jan(?:uary)?|feb(?:ruary)?|mar(?:ch)?|apr(?:il)?|may|june?|july?|aug(?:ust)?|sep(?:t(?:ember)?)?|oct(?:ober)?|nov(?:ember)?|dec(?:ember)?"
    private const val WEEKDAYS = "mon(?:day)?|tue(?:s(?:day)?)?|wed(?:nesday)?|thu(?:rs(?:day)?)?|fri(?:day)?|sat(?:urday)?|sun(?:day)?"
    private val DAY = Pattern.compile(
        "\\b(?:(day after tomorrow)|(today)|(tonight)|(tomorrow)|(?:(next|this|on) )?($WEEKDAYS)" +
            "|(?:on )?($MONTHS) (\\d{1,2})(?:st|nd|rd|th)?|(?:on )?(\\d{1,2})(?:st|nd|rd|th)? ($MONTHS)" +
            "|(?:on )?(\\d{1,2})/(\\d{1,2}))\\b",
        Pattern.CASE_INSENSITIVE
    )
    private val TIME = Pattern.compile(
        "(?:\\bat )?(?:\\b(\\d{1,2})(?::(\\d{2}))? ?([ap])\\.?m\\.?\\b|\\b(\\d{1,2}):(\\d{2})\\b|(?<=\\bat )(\\d{1,2})\\b|\\b(noon|midnight)\\b)",
        Pattern.CASE_INSENSITIVE
    )

    /**
     * The day and time in [text], counted from [todayJulianDay]; null when it names neither.
     * Without a day the entry is on [startJulianDay].
     */
    fun parse(text: String, todayJulianDay: Int, startJulianDay: Int): Result? {
        var start = -1
        var end = -1
        var julianDay = startJulianDay
        val day = DAY.matcher(text)
        if (day.find()) {
            val parsed = dayOf(day, todayJulianDay) ?: return null
            julianDay = parsed
            start = day.start()
            end = day.end()
        }
        var hour = -1
        var minute = 0
        val time = TIME.matcher(text)
        while (time.find()) {
            // A time inside the matched day ("12/20") is part of the date.
            if (start >= 0 && time.start() < end && time.end() > start) continue
            val parsed = timeOf(time) ?: continue
            hour = parsed / 60
            minute = parsed % 60
            start = if (start < 0) time.start() else minOf(start, time.start())
            end = maxOf(end, time.end())
            break
        }
        if (start < 0) return null
        return Result(text.substring(start, end), julianDay, hour, minute)
    }

    private fun dayOf(m: java.util.regex.Matcher, today: Int): Int? {
        return when {
            m.group(1) != null -> today + 2
            m.group(2) != null || m.group(3) != null -> today
            m.group(4) != null -> today + 1
            m.group(6) != null -> {
                // Julian day 0 was a Monday: (jd % 7) is 0 on Mondays.
                val wanted = weekday(m.group(6))
                val current = today % 7
                val ahead = (wanted - current + 7) % 7
                today + if (ahead == 0 && "next".equals(m.group(5), true)) 7 else ahead
            }
            m.group(7) != null -> date(today, month(m.group(7)), m.group(8).toInt())
            m.group(10) != null -> date(today, month(m.group(10)), m.group(9).toInt())
            else -> date(today, m.group(11).toInt() - 1, m.group(12).toInt())
        }
    }

    private fun timeOf(m: java.util.regex.Matcher): Int? {
        val h: Int
        val min: Int
        when {
            m.group(1) != null -> {
                val hour12 = m.group(1).toInt()
                min = m.group(2)?.toInt() ?: 0
                if (hour12 !in 1..12) return null
                h = hour12 % 12 + if (m.group(3).equals("p", true)) 12 else 0
            }
            m.group(4) != null -> {
                h = m.group(4).toInt()
                min = m.group(5).toInt()
            }
            m.group(6) != null -> {
                h = m.group(6).toInt()
                min = 0
            }
            else -> {
                h = if (m.group(7).equals("noon", true)) 12 else 0
                min = 0
            }
        }
        if (h !in 0..23 || min !in 0..59) return null
        return h * 60 + min
    }

    private fun weekday(name: String): Int {
        val names = listOf("mon", "tue", "wed", "thu", "fri", "sat", "sun")
        return names.indexOf(name.substring(0, 3).lowercase(Locale.ROOT))
    }

    private fun month(name: String): Int {
        val names = listOf("jan", "feb", "mar", "apr", "may", "jun", "jul", "aug", "sep", "oct", "nov", "dec")
        return names.indexOf(name.substring(0, 3).lowercase(Locale.ROOT))
    }

    /** The Julian day of month/day in today's year, or next year's once it has passed; null for no such date. */
    private fun date(today: Int, month: Int, dayOfMonth: Int): Int? {
        val utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        utc.isLenient = false
        utc.timeInMillis = (today - EPOCH_JULIAN_DAY) * DAY_MILLIS
        var year = utc.get(Calendar.YEAR)
        for (attempt in 0..1) {
            try {
                utc.clear()
                utc.set(year, month, dayOfMonth)
                val jd = (utc.timeInMillis / DAY_MILLIS).toInt() + EPOCH_JULIAN_DAY
                if (jd >= today) return jd
            } catch (e: IllegalArgumentException) {
                return null
            }
            year++
        }
        return null
    }

    private const val EPOCH_JULIAN_DAY = 2440588
    private const val DAY_MILLIS = 86_400_000L
}
