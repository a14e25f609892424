package timezone

import android.content.Context
import com.android.calendar.timezone.TimezoneDatabase
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.util.TimeZone

/**
 * The cities of the time-zone picker and their zones (the app's city table, [TimezoneDatabase]).
 * A search lists the cities whose city or country name, or a word of it, starts with the query;
 * offsets are those at the event's start when one is given, otherwise now. [presetId] is the
 * unique id of the city shown as chosen.
 */
class TimeZoneRepository(context: Context, @JvmField val presetId: Int, private val eventStartMillis: Long) {

    /** One city of the list. */
    class TimeZoneItem(
        @JvmField val label: String,
        @JvmField val zoneId: String,
        @JvmField val offsetLabel: String,
        @JvmField val uniqueId: Int
    )

    private val context: Context = context.applicationContext

    /** The unique id of each city's entry, by label. */
    @JvmField
    val cache: MutableMap<String, TimezoneDatabase.TimezoneEntry> = HashMap()

    /** The lists of the queries searched before, by lower-case query. */
    @JvmField
    val searchCache: MutableMap<String, List<TimeZoneItem>> = HashMap()

    /** The searches of the shown list, disposed when the screen goes. */
    @JvmField
    val disposable = CompositeDisposable()

    @Volatile
    private var cancelled = false

    fun search(query: String): List<TimeZoneItem> {
        val key = query.trim().lowercase()
        searchCache[key]?.let { return it }
        val database = TimezoneDatabase.getInstance(context)
        val items = ArrayList<TimeZoneItem>()
        @Suppress("UNCHECKED_CAST")
        for (item in database.searchDetailed(query.trim()) as List<app.timezone.ListItem>) {
            if (cancelled) return emptyList()
            val entry = database.getByCityAndCountry(item.label) ?: database.getByCity(item.label) ?: continue
            cache[item.label] = entry
            items.add(TimeZoneItem(item.label, entry.timeZone, offsetLabel(entry.timeZone), entry.uniqueId))
        }
        searchCache[key] = items
        return items
    }

    fun cancel() {
        cancelled = true
    }

    private fun offsetLabel(zoneId: String): String {
        val at = if (eventStartMillis >= 0) eventStartMillis else System.currentTimeMillis()
        val minutes = TimeZone.getTimeZone(zoneId).getOffset(at) / 60000
        val sign = if (minutes < 0) '-' else '+'
        val abs = Math.abs(minutes)
        return String.format("GMT%c%02d:%02d", sign, abs / 60, abs % 60)
    }
}
