/*
 * Holds the repeat chosen in the repeat picker and converts it to and from an RFC 5545 RRULE
 * string. toRecurrenceRule writes FREQ, then COUNT or UNTIL from the RepeatRule, then INTERVAL,
 * then the BY parts for weekly, monthly and yearly repeats. fromRecurrenceRule takes frequency,
 * interval, count and until from recurrence.RecurrenceRule, reads BYDAY, BYMONTHDAY and BYMONTH by
 * splitting the text itself, and picks the option the picker shows. Both directions take the
 * event's start, which supplies the weekday, day of month or month that a rule leaves out. The
 * rule is created on first use by currentRule, so untilDate and both converters always have one.
 */
package ex

import android.os.Bundle
import java.io.Serializable
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

/**
 * A repeat chosen in the repeat picker: repeatType -1 none, 0 minutes, 1 hours, 2 days, 3 weeks
 * (on weekDays, Sunday first), 4 months (option 0 on the start's day of month, 1 on its weekday
 * of the month, 2 on its last day, 3 on the selected days), 5 years (option 4 on the start's
 * date, 5 on the selected months); rule holds the interval and the end.
 */
class RepeatData : Serializable {
    /**
     * -1 means no repeat; any value from 0 up is an index into FREQ, so it must stay within 0..5
     * when toRecurrenceRule runs.
     */
    @JvmField var repeatType = -1
    @JvmField var rule: RepeatRule? = null
    @JvmField var isLunar = false
    /**
     * Index 0 is Sunday and 6 is Saturday, the same order as DAYS and as Calendar.DAY_OF_WEEK
     * minus 1.
     */
    @JvmField var weekDays = BooleanArray(7)
    @JvmField var option = 0
    @JvmField var isCustomSelection = false
    /**
     * Days of the month for monthly option 3; fromRecurrenceRule stores the start's day here for
     * the other monthly options.
     */
    @JvmField val days = ArrayList<Int>()
    /**
     * Months numbered 1 to 12, not Calendar's 0-based months; fromRecurrenceRule stores the
     * start's month here for option 4.
     */
    @JvmField val months = ArrayList<Int>()
    /** 1 once the row was shown or left in the picker. */
    @JvmField var viewState = 0

    val repeating: Boolean get() = repeatType >= 0

    /** The end date of the current rule. */
    var untilDate: Calendar
        get() = currentRule().untilDate
        set(value) {
            // Goes through currentRule, so setting an end on a repeat with no rule creates the
            // rule first.
            currentRule().untilDate = value
        }

    /** Makes this a daily repeat, every day, for ever. */
    fun initialize() {
        // Also clears the weekday, day and month selections so a reused object keeps none from an
        // earlier repeat; isLunar, isCustomSelection and viewState are left unchanged.
        repeatType = 2
        rule = RepeatRule()
        weekDays = BooleanArray(7)
        option = 0
        days.clear()
        months.clear()
    }

    /**
     * The first call stores a default rule (interval 1, no end), and later calls return that same
     * object.
     */
    fun currentRule(): RepeatRule = rule ?: RepeatRule().also { rule = it }

    fun writeTo(bundle: Bundle) {
        bundle.putSerializable(KEY_DATA, this)
        // The type is also stored on its own under key_type, next to the whole object.
        bundle.putInt("key_type", repeatType)
    }

    /**
     * The RFC 5545 rule of this repeat for an event starting at start, null when it does not
     * repeat. An end date is written as the last second of that day in UTC form.
     */
    fun toRecurrenceRule(start: Calendar): String? {
        if (!repeating) return null
        val rule = currentRule()
        val sb = StringBuilder("FREQ=").append(FREQ[repeatType])
        // durationType 0 writes no end, and COUNT is written only for a positive count, so
        // durationType 1 with count 0 repeats for ever.
        when (rule.durationType) {
            1 -> if (rule.count > 0) sb.append(";COUNT=").append(rule.count)
            2 -> {
                val utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
                utc.timeInMillis = rule.untilDate.timeInMillis
                // Locale.ROOT keeps the digits ASCII. For example, 23:59:59 on 31 March 2027 in
                // UTC+9 becomes UNTIL=20270331T145959Z.
                sb.append(";UNTIL=").append(String.format(Locale.ROOT, "%04d%02d%02dT%02d%02d%02dZ",
                    utc.get(Calendar.YEAR), utc.get(Calendar.MONTH) + 1, utc.get(Calendar.DAY_OF_MONTH),
                    utc.get(Calendar.HOUR_OF_DAY), utc.get(Calendar.MINUTE), utc.get(Calendar.SECOND)))
            }
        }
        // An interval of 1 or less is left out, since 1 is the RRULE default.
        if (rule.interval > 1) sb.append(";INTERVAL=").append(rule.interval)
        when (repeatType) {
            3 -> {
                // Checked days are listed in Sunday-first order, so Monday and Friday give MO,FR;
                // with none checked, the start's weekday is used.
                val byDay = DAYS.indices.filter { weekDays[it] }.joinToString(",") { DAYS[it] }
                sb.append(";BYDAY=").append(byDay.ifEmpty { DAYS[start.get(Calendar.DAY_OF_WEEK) - 1] })
                sb.append(";WKST=SU")
            }
            4 -> when (option) {
                1 -> {
                    // This is which occurrence of its weekday the start is: days 1–7 give 1 and
                    // 8–14 give 2, so a start on Tuesday the 15th gives BYDAY=3TU.
                    val week = (start.get(Calendar.DAY_OF_MONTH) - 1) / 7 + 1
                    sb.append(";BYDAY=").append(week).append(DAYS[start.get(Calendar.DAY_OF_WEEK) - 1])
                }
                2 -> sb.append(";BYMONTHDAY=-1")
                // The selected days are written sorted; with none selected, no BYMONTHDAY is
                // written and, under RFC 5545, the start's day applies.
                3 -> if (days.isNotEmpty()) sb.append(";BYMONTHDAY=").append(days.sorted().joinToString(","))
                else -> sb.append(";BYMONTHDAY=").append(start.get(Calendar.DAY_OF_MONTH))
            }
            // Option 4, or option 5 with no months, writes no BY parts, so the start's date alone
            // sets the yearly date. Months 3 and 9 with a start on the 10th give
            // BYMONTH=3,9;BYMONTHDAY=10.
            5 -> if (option == 5 && months.isNotEmpty()) {
                sb.append(";BYMONTH=").append(months.sorted().joinToString(","))
                sb.append(";BYMONTHDAY=").append(start.get(Calendar.DAY_OF_MONTH))
            }
        }
        return sb.toString()
    }

    companion object {
        private const val serialVersionUID = 1L
        const val KEY_DATA = "key_data"
        private val FREQ = arrayOf("MINUTELY", "HOURLY", "DAILY", "WEEKLY", "MONTHLY", "YEARLY")
        private val DAYS = arrayOf("SU", "MO", "TU", "WE", "TH", "FR", "SA")

        /**
         * The repeat of an event's RRULE (null or empty: none); parts the picker has no row for
         * are dropped.
         */
        @JvmStatic
        fun fromRecurrenceRule(rrule: String?, start: Calendar): RepeatData {
            val data = RepeatData()
            // A null or empty rule gives repeatType -1, meaning no repeat.
            if (rrule.isNullOrEmpty()) return data
            val parsed = recurrence.RecurrenceRule()
            try {
                parsed.parse(rrule)
            } catch (e: recurrence.RecurrenceRule.InvalidFormatException) {
                // Text the parser rejects also gives no repeat, not an error.
                return data
            }
            data.initialize()
            // Any other frequency, daily included, maps to 2.
            data.repeatType = when (parsed.freq) {
                recurrence.RecurrenceRule.MINUTELY -> 0
                recurrence.RecurrenceRule.HOURLY -> 1
                recurrence.RecurrenceRule.WEEKLY -> 3
                recurrence.RecurrenceRule.MONTHLY -> 4
                recurrence.RecurrenceRule.YEARLY -> 5
                else -> 2
            }
            val rule = data.currentRule()
            // An interval of 0 or below is stored as 1.
            rule.interval = if (parsed.interval > 1) parsed.interval else 1
            // A positive count wins when both COUNT and UNTIL are present.
            if (parsed.count > 0) {
                rule.durationType = 1
                rule.count = parsed.count
            } else if (!parsed.until.isNullOrEmpty()) {
                rule.durationType = 2
                val until = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
                val u = parsed.until!!
                until.clear()
                // The first eight characters are read as yyyyMMdd, and a date-only UNTIL ends at
                // 23:59:59 of that date.
                until.set(u.substring(0, 4).toInt(), u.substring(4, 6).toInt() - 1, u.substring(6, 8).toInt(), 23, 59, 59)
                val local = Calendar.getInstance(start.timeZone)
                // A date-time such as 20270331T145959Z has its time at characters 9–15. It is
                // treated as UTC and moved to the start's zone, so in UTC+9 it lands on 31 March.
                if (u.length >= 15) {
                    until.set(Calendar.HOUR_OF_DAY, u.substring(9, 11).toInt())
                    until.set(Calendar.MINUTE, u.substring(11, 13).toInt())
                    until.set(Calendar.SECOND, u.substring(13, 15).toInt())
                    local.timeInMillis = until.timeInMillis
                } else local.set(until.get(Calendar.YEAR), until.get(Calendar.MONTH), until.get(Calendar.DAY_OF_MONTH))
                // Either way, the end becomes 23:59:59.000 of its local day, the form
                // toRecurrenceRule writes back.
                local.set(local.get(Calendar.YEAR), local.get(Calendar.MONTH), local.get(Calendar.DAY_OF_MONTH), 23, 59, 59)
                local.set(Calendar.MILLISECOND, 0)
                rule.untilDate = local
            }
            // Parts are split on ; and then on the first =; a part with no = is dropped, and a
            // repeated key keeps its last value.
            val parts = rrule.uppercase(Locale.ROOT).removePrefix("RRULE:").split(";")
                .mapNotNull { p -> p.split("=", limit = 2).takeIf { it.size == 2 }?.let { it[0] to it[1] } }.toMap()
            when (data.repeatType) {
                3 -> {
                    val byDay = parts["BYDAY"]
                    // Only the last two characters of each entry count, so 1MO and -1MO both check
                    // Monday; unknown entries are skipped. With no BYDAY, the start's weekday is
                    // checked.
                    if (byDay != null) byDay.split(",").forEach { d ->
                        val i = DAYS.indexOf(d.takeLast(2))
                        if (i >= 0) data.weekDays[i] = true
                    } else data.weekDays[start.get(Calendar.DAY_OF_WEEK) - 1] = true
                }
                4 -> {
                    val byMonthDay = parts["BYMONTHDAY"]
                    // The checks run in order: any BYDAY gives 1, -1 gives 2, and a list or a day
                    // other than the start's gives 3. For a start on the 10th, BYMONTHDAY=10 gives
                    // 0, 15 gives 3, and 5,20 gives 3.
                    data.option = when {
                        parts["BYDAY"] != null -> 1
                        byMonthDay == "-1" -> 2
                        byMonthDay != null && (byMonthDay.contains(",") ||
                            byMonthDay != start.get(Calendar.DAY_OF_MONTH).toString()) -> 3
                        else -> 0
                    }
                    // Option 3 stores the listed days in the given order, and a non-numeric entry
                    // throws NumberFormatException; every other option stores the start's day.
                    if (data.option == 3) byMonthDay!!.split(",").forEach { data.days.add(it.toInt()) }
                    else data.days.add(start.get(Calendar.DAY_OF_MONTH))
                }
                5 -> {
                    val byMonth = parts["BYMONTH"]
                    // A list, or one month other than the start's 1-based month, selects option 5
                    // with those months. A missing BYMONTH or the start's own month selects option
                    // 4.
                    if (byMonth != null && (byMonth.contains(",") ||
                            byMonth != (start.get(Calendar.MONTH) + 1).toString())) {
                        data.option = 5
                        byMonth.split(",").forEach { data.months.add(it.toInt()) }
                    } else {
                        data.option = 4
                        data.months.add(start.get(Calendar.MONTH) + 1)
                    }
                }
            }
            return data
        }
    }
}
