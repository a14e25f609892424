/*
 * Turns a repeat setting into the picker's text and tells which repeat units still fit in the
 * supported years. Both methods number types from 0 (minutes) to 5 (years) and read any other
 * value as years.
 */
package gx

import android.content.Context
import android.text.format.DateUtils
import com.samsung.android.calendar.R
import ex.RepeatData
import vv.DateLimits
import java.text.DateFormatSymbols
import java.util.Calendar

/** Texts and limits of the repeat picker. */
object RepeatDateUtils {
    /**
     * 1 when a repeat of the type (0 minutes .. 5 years) can have a second occurrence after the
     * base date within the calendar's last year, 0 when it cannot (its row is then disabled).
     */
    @JvmStatic
    fun getOptionValue(type: Int, base: Calendar): Int {
        // Cloned so that adding one unit leaves the caller's base date unchanged.
        val next = base.clone() as Calendar
        when (type) {
            0 -> next.add(Calendar.MINUTE, 1)
            1 -> next.add(Calendar.HOUR_OF_DAY, 1)
            2 -> next.add(Calendar.DAY_OF_MONTH, 1)
            3 -> next.add(Calendar.WEEK_OF_YEAR, 1)
            4 -> next.add(Calendar.MONTH, 1)
            else -> next.add(Calendar.YEAR, 1)
        }
        // Only the year field is compared. A daily repeat from the last day of DateLimits.MAX_YEAR
        // lands on the next year's first day and gives 0, while a yearly repeat from any date of
        // the year before still gives 1.
        return if (next.get(Calendar.YEAR) > DateLimits.MAX_YEAR) 0 else 1
    }

    /**
     * "Event repeats every 2 weeks on Mon, Wed, 5 times." in HTML (the repeat in bold), or plain
     * words for accessibility.
     */
    @JvmStatic
    fun buildDescription(context: Context, label: String, base: Calendar, data: RepeatData, fromTabReminder: Boolean, forAccessibility: Boolean): String {
        val res = context.resources
        val rule = data.currentRule()
        // An interval of 0 or below is shown as 1.
        val interval = if (rule.interval > 1) rule.interval else 1
        val unit = when (data.repeatType) {
            0 -> R.plurals.repeat_every_minutes
            1 -> R.plurals.repeat_every_hours
            2 -> R.plurals.repeat_every_days
            3 -> R.plurals.repeat_every_weeks
            4 -> R.plurals.repeat_every_months
            else -> R.plurals.repeat_every_years
        }
        val what = StringBuilder(res.getQuantityString(unit, interval, interval))
        val symbols = DateFormatSymbols.getInstance()
        when (data.repeatType) {
            3 -> {
                // weekDays is indexed with 0 for Sunday, while shortWeekdays is indexed by the
                // Calendar day constants, which start at 1, hence it + 1. With days 1 and 3 set,
                // this gives the short names of Monday and Wednesday.
                val days = (0 until 7).filter { data.weekDays[it] }.joinToString(", ") { symbols.shortWeekdays[it + 1] }
                if (days.isNotEmpty()) what.append(' ').append(res.getString(R.string.repeat_on_days, days))
            }
            4 -> when (data.option) {
                // The week ordinal within the month: day 15 gives (15 - 1) / 7 + 1 = 3, and day 29
                // gives 5.
                1 -> what.append(' ').append(res.getString(R.string.repeat_on_weekday_of_month,
                    (base.get(Calendar.DAY_OF_MONTH) - 1) / 7 + 1, symbols.weekdays[base.get(Calendar.DAY_OF_WEEK)]))
                // Option 2 names the last day. Any other option lists the chosen days of the
                // month, or the base date's day when none were chosen.
                2 -> what.append(' ').append(res.getString(R.string.repeat_on_last_day))
                else -> what.append(' ').append(res.getString(R.string.repeat_on_day_of_month,
                    (if (data.days.isEmpty()) listOf(base.get(Calendar.DAY_OF_MONTH)) else data.days).joinToString(", ")))
            }
            5 -> what.append(' ').append(res.getString(R.string.repeat_on_date,
                DateUtils.formatDateTime(context, base.timeInMillis, DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_NO_YEAR)))
        }
        val text = if (forAccessibility) what.toString() else "<b>$what</b>"
        val end = when (rule.durationType) {
            1 -> res.getQuantityString(R.plurals.repeat_end_count, rule.count, rule.count)
            2 -> res.getString(R.string.repeat_end_until,
                DateUtils.formatDateTime(context, rule.untilDate.timeInMillis, DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_YEAR))
            else -> ""
        }
        return res.getString(R.string.repeat_description, label, text, end)
    }
}
