/*
 * Text view that shows a year, a month, or a month together with its year, all formatted from a
 * ZonedTime. It also builds a spoken description that ends with a button label. For the Khmer
 * language it switches its width to wrap content and registers a global layout listener.
 */
package com.samsung.android.app.calendar.view.calendarheader

import android.content.Context
import android.text.format.DateFormat
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.TextView
import com.samsung.android.calendar.R
import date.DateItem
import format.DateFormatUtils
import java.util.Locale
import listener.OnDateClickListener
import time.ZonedTime
import timezone.TimeZoneUtils
import util.AppTrace

open class DateHeaderView(context: Context?, attrs: AttributeSet?) : TextView(context, attrs) {
    fun setDateText(dateItem: DateItem?, isYear: Boolean) {

        val lang = Locale.getDefault().language
        // Chinese allows a single line for the month label, and every other language allows three.
        val maxLines = if (lang == Locale.CHINA.language) 1 else 3
        // Used only for its year, which the month branch compares against the item's year.
        val timeZone = ZonedTime.forTimeZone(TimeZoneUtils.getTimeZone(context, false))

        if (isYear) {
            // dateItem must be a ZonedTime, or this cast throws.
            val calendar = dateItem as ZonedTime
            text = DateFormatUtils.formatDate(calendar.time.timeInMillis, context, 9, calendar.getTimeZoneId())
        } else {
            val currentYear = timeZone.getYear()
            val calendar = dateItem as ZonedTime
            // If the year matches the reference year, the month is shown alone. Otherwise the
            // formatted year is added before or after it.
            text = if (currentYear == calendar.getYear()) {
                AppTrace.formatMonth(calendar.getMonth(), maxLines, true)
            } else {
                val date = AppTrace.formatMonth(calendar.getMonth(), maxLines, true)
                val dateYear = DateFormatUtils.formatDate(calendar.time.timeInMillis, context, 9, calendar.getTimeZoneId())
                var dateFormatOrder = false
                // If reading the order fails, the flag stays false and the year goes after the
                // month.
                try {
                    val order = DateFormat.getDateFormatOrder(context)
                    dateFormatOrder = order[0] == 'Y' || order[0] == 'y'
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Put the year first when the locale's date order starts with the year
                if (dateFormatOrder) {
                    "$dateYear $date"
                } else {
                    "$date $dateYear"
                }
            }
        }

        // Example: the shown text, then the change-year or go-to-another-date string, then the
        // button string, joined by ", ".
        contentDescription = this@DateHeaderView.text.toString() + ", " +
            context.getString(if (isYear) R.string.change_year else R.string.go_to_another_date) + ", " +
            context.getString(R.string.button)
        if ("km" == Locale.getDefault().language) {
            val params = layoutParams
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT
            layoutParams = params
            viewTreeObserver.addOnGlobalLayoutListener(OnDateClickListener(this, 5))
        }
    }
}
