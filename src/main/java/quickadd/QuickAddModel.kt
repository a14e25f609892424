package quickadd

import android.content.Context
import android.net.Uri
import calendartype.CalendarType
import quickaddmodel.QuickAddRepository

/**
 * The cover quick add's data side, on [QuickAddRepository]: the day ([selectedDay], Julian) an
 * entry without a day goes to, the calendar it is saved to, and the "remove times from titles" setting.
 */
class QuickAddModel(@JvmField val context: Context) {
    @JvmField
    val repository = QuickAddRepository(context)

    var selectedDay: Int
        get() = repository.startDay
        set(value) {
            repository.startDay = value
        }

    var removeTimesFromTitles: Boolean
        get() = repository.removeTimesFromTitles
        set(value) {
            repository.removeTimesFromTitles = value
        }

    /** The name of the calendar entries go to; null until [load] found one. */
    val calendarName: String? get() = repository.calendarName

    /** Finds the calendar entries go to, then runs [onLoaded]. */
    fun load(context: Context, type: CalendarType, onLoaded: Runnable) = repository.loadCalendar(context, type, onLoaded)

    /** Saves the line as an event; [onSaved] hears its uri, null when nothing was saved. */
    fun save(text: String, onSaved: (Uri?) -> Unit) {
        repository.resultCallback = onSaved
        repository.save(text)
    }
}
