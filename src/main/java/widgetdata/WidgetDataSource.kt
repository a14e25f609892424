package widgetdata

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.text.format.DateFormat
import java.io.ByteArrayOutputStream
import java.util.Calendar
import java.util.Locale
import prefs.PreferenceHelper
import time.ZonedTime
import todaydata.TodayItem
import todaydata.TodayWidgetRepository
import week.WeekDays

/**
 * One always-on-display calendar face: [name] is its type as the display service knows it
 * ("month01", "clock_month", "month"); [face] 0 the month, 1 the month under a clock, 2 the large month.
 * It reads the month's events and draws the face as a PNG.
 */
class WidgetDataSource(context: Context, @JvmField val name: String, @JvmField val face: Int) {
    @JvmField
    val context: Context = context

    /** The shown events of the month of [time], all-day ones first, then by start. */
    fun loadMonth(time: ZonedTime): List<TodayItem> {
        val start = monthStart(time)
        val end = (start.clone() as Calendar).apply { add(Calendar.MONTH, 1) }
        return TodayWidgetRepository.queryRange(context, start.timeInMillis, end.timeInMillis - 1, null)
    }

    /**
     * The month grid: the month's name (under the time of day on the clock face), the week-day
     * initials and the days in [days]' colours; a day with an event has a dot under it.
     */
    fun render(settings: PreferenceHelper.Snapshot, days: WeekDays, events: List<TodayItem>): ByteArray {
        val cell = if (face == 2) 56 else 44
        val top = if (face == 1) 120 else 56
        val first = monthStart(settings.time)
        val offset = (first.get(Calendar.DAY_OF_WEEK) - settings.firstDayOfWeek + 7) % 7
        val dayCount = first.getActualMaximum(Calendar.DAY_OF_MONTH)
        val rows = (offset + dayCount + 6) / 7
        val bitmap = Bitmap.createBitmap(cell * 7, top + cell / 2 + rows * cell, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            textAlign = Paint.Align.CENTER
            textSize = cell * 0.4f
            color = days.dayColors[0]
        }
        val width = cell * 7f
        if (face == 1) {
            paint.textSize = cell * 1.2f
            canvas.drawText(DateFormat.getTimeFormat(context).format(settings.time.calendar.time), width / 2, cell * 1.3f, paint)
            paint.textSize = cell * 0.4f
        }
        paint.typeface = Typeface.DEFAULT_BOLD
        canvas.drawText(
            first.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault()) + " " + first.get(Calendar.YEAR),
            width / 2, top - cell * 0.4f, paint
        )
        paint.typeface = Typeface.DEFAULT
        val header = first.clone() as Calendar
        for (column in 0 until 7) {
            header.set(Calendar.DAY_OF_WEEK, (settings.firstDayOfWeek - 1 + column) % 7 + 1)
            paint.color = days.dayColors[column]
            canvas.drawText(
                header.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.NARROW_FORMAT, Locale.getDefault()) ?: "",
                cell * (column + 0.5f), top + cell * 0.3f, paint
            )
        }
        val busy = busyDays(settings.time, events)
        for (day in 1..dayCount) {
            val index = offset + day - 1
            val x = cell * (index % 7 + 0.5f)
            val y = top + cell / 2 + cell * (index / 7) + cell * 0.55f
            paint.color = days.dayColors[index % 7]
            canvas.drawText(day.toString(), x, y, paint)
            if (day in busy) canvas.drawCircle(x, y + cell * 0.2f, cell * 0.06f, paint)
        }
        val stream = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
        bitmap.recycle()
        return stream.toByteArray()
    }

    /** The days of the month of [time] (1-based) that an event covers. */
    fun busyDays(time: ZonedTime, events: List<TodayItem>): Set<Int> {
        val busy = HashSet<Int>()
        val day = monthStart(time)
        for (number in 1..day.getActualMaximum(Calendar.DAY_OF_MONTH)) {
            day.set(Calendar.DAY_OF_MONTH, number)
            val start = day.timeInMillis
            val end = (day.clone() as Calendar).apply { add(Calendar.DAY_OF_MONTH, 1) }.timeInMillis
            if (events.any { it.begin < end && (it.end > start || it.begin >= start) }) busy.add(number)
        }
        return busy
    }

    private fun monthStart(time: ZonedTime): Calendar = Calendar.getInstance().apply {
        timeInMillis = time.calendar.timeInMillis
        set(Calendar.DAY_OF_MONTH, 1)
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }
}
