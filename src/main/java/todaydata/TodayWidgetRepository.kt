package todaydata

import android.content.ContentUris
import android.content.Context
import android.provider.CalendarContract
import android.text.format.DateUtils
import java.util.concurrent.ConcurrentHashMap
import state.WidgetStateStore
import todaystate.TodayWidgetStateKey

/** One event of the day as the today widget shows it. */
data class TodayItem(
    @JvmField val eventId: Long,
    @JvmField val title: String,
    @JvmField val begin: Long,
    @JvmField val end: Long,
    @JvmField val allDay: Boolean,
    @JvmField val color: Int
)

/**
 * The events of today for each today widget, read from the calendar provider's instances and
 * kept per widget id until a data change asks for them again.
 */
object TodayWidgetRepository {
    @JvmField
    val cachedData = ConcurrentHashMap<Int, List<TodayItem>>()

    private val PROJECTION = arrayOf(
        CalendarContract.Instances.EVENT_ID,
        CalendarContract.Instances.TITLE,
        CalendarContract.Instances.BEGIN,
        CalendarContract.Instances.END,
        CalendarContract.Instances.ALL_DAY,
        CalendarContract.Instances.DISPLAY_COLOR,
        CalendarContract.Instances.CALENDAR_ID
    )

    /** Today's items of the widget; read again when [reload] or nothing is kept for it yet. */
    @JvmStatic
    fun load(context: Context, widgetId: Int, reload: Boolean): List<TodayItem> {
        if (!reload) cachedData[widgetId]?.let { return it }
        val items = query(context, selectedCalendars(context, TodayWidgetStateKey(widgetId)))
        cachedData[widgetId] = items
        return items
    }

    /**
     * The calendars a widget's setting (under [stateKey]) names ("calendars", comma-separated ids),
     * else those its calendar picker left on; null = all shown ones.
     */
    @JvmStatic
    fun selectedCalendars(context: Context, stateKey: Any): Set<Long>? {
        val stored = WidgetStateStore.getState(context, stateKey)["calendars"] as String?
        if (stored.isNullOrEmpty()) return pickedCalendars(context, stateKey.toString().substringAfterLast('_'))
        return stored.split(',').mapNotNull { it.trim().toLongOrNull() }.toSet()
    }

    /**
     * The calendar picker's saved choice for widget [widgetId] in the app's main settings file
     * ("widget_calendars_TYPE_ID_calendar_CAL" false hides CAL): the other calendars; null when none is hidden.
     */
    private fun pickedCalendars(context: Context, widgetId: String): Set<Long>? {
        val item = Regex("widget_calendars_\\d+_" + Regex.escape(widgetId) + "_calendar_(\\d+)")
        val hidden = widgetprefs.WidgetPreferenceHelper.getSharedPreferences(context).all
            .filter { it.value == false }.mapNotNull { item.matchEntire(it.key)?.groupValues?.get(1)?.toLong() }.toSet()
        if (hidden.isEmpty()) return null
        val shown = HashSet<Long>()
        context.contentResolver.query(
            CalendarContract.Calendars.CONTENT_URI, arrayOf(CalendarContract.Calendars._ID), null, null, null
        )?.use { c -> while (c.moveToNext()) if (c.getLong(0) !in hidden) shown.add(c.getLong(0)) }
        return shown
    }

    private fun query(context: Context, calendars: Set<Long>?): List<TodayItem> {
        val day = widgetutil.WidgetUtils.startOfDay(System.currentTimeMillis())
        return queryRange(context, day.timeInMillis, day.timeInMillis + DateUtils.DAY_IN_MILLIS - 1, calendars)
    }

    /** The shown events that overlap [start]..[end] (millis), all-day ones first, then by start. */
    @JvmStatic
    fun queryRange(context: Context, start: Long, end: Long, calendars: Set<Long>?): List<TodayItem> {
        val uri = CalendarContract.Instances.CONTENT_URI.buildUpon()
        ContentUris.appendId(uri, start)
        ContentUris.appendId(uri, end)
        val items = ArrayList<TodayItem>()
        context.contentResolver.query(
            uri.build(), PROJECTION, CalendarContract.Instances.VISIBLE + "=?", arrayOf("1"),
            CalendarContract.Instances.ALL_DAY + " DESC, " + CalendarContract.Instances.BEGIN + " ASC, " +
                CalendarContract.Instances.TITLE + " ASC"
        )?.use { c ->
            while (c.moveToNext()) {
                if (calendars != null && c.getLong(6) !in calendars) continue
                items.add(TodayItem(c.getLong(0), c.getString(1) ?: "", c.getLong(2), c.getLong(3), c.getInt(4) != 0, c.getInt(5)))
            }
        }
        return items
    }
}
