package quickaddmodel

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.provider.CalendarContract
import calendartype.CalendarType
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import qs.Logger
import repository.EventRepository
import quickaddcontract.QuickAddModel
import quickaddcore.PredictionState
import quickaddcore.QuickAddParser
import time.ZonedTime
import timezone.TimeZoneUtils
import windowstate.AppTrace

/**
 * Quick add's data side: the calendar an entry goes to, the day it defaults to, the draft, and
 * the event written from an entry (title, day and time read by [QuickAddParser]).
 */
class QuickAddRepository(val context: Context) : QuickAddModel {
    /** The day (Julian) an entry without a day goes to. */
    @JvmField var startDay = 0
    /** The calendar entries are saved to; 0 until [loadCalendar] found a writable one. */
    @JvmField var calendarId = 0L
    @JvmField var calendarName: String? = null
    @JvmField var disposable = CompositeDisposable()
    /** Hears the day/time text recognised in the line (empty for none). */
    @JvmField var listener: ((String) -> Unit)? = null
    /** Hears the saved event's uri, null when nothing was saved. */
    @JvmField var resultCallback: ((Uri?) -> Unit)? = null
    /** The "remove times from event titles" setting: the recognised day/time text is left out of the title. */
    @JvmField var removeTimesFromTitles = false

    /** Finds the first calendar the user may write (the type of the caller's view is only logged), then runs [onLoaded]. */
    fun loadCalendar(context: Context, calendarType: CalendarType?, onLoaded: Runnable) {
        Logger.debug(TAG, "loadCalendar from $calendarType")
        disposable.add(
            Single.fromCallable { firstWritableCalendar(context) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ found ->
                    calendarId = found.first
                    calendarName = found.second
                    onLoaded.run()
                }, { Logger.error(TAG, "no calendar: $it") })
        )
    }

    private fun firstWritableCalendar(context: Context): Pair<Long, String?> =
        EventRepository(context).writableCalendars().firstOrNull()?.let { Pair(it.id, it.name) } ?: Pair(0L, null)

    /** The day/time the line names, unless the user dismissed its highlight. */
    fun predict(text: String): QuickAddParser.Result? {
        if (PredictionState.DATE_MODIFIED) return null
        return QuickAddParser.parse(text, today(), startDay)
    }

    fun onTextChanged(text: String) {
        listener?.invoke(predict(text)?.text ?: "")
    }

    private fun timeZone(): String = TimeZoneUtils.getTimeZone(context, false)

    private fun today(): Int = ZonedTime.of(timeZone()).toJulianDay()

    override fun save(text: String) {
        val entry = text.trim()
        if (entry.isEmpty() || calendarId == 0L) {
            resultCallback?.invoke(null)
            return
        }
        val result = predict(entry)
        var title = entry
        if (result != null && removeTimesFromTitles) {
            title = entry.replace(result.text, "").replace(Regex("\\s+"), " ").trim().ifEmpty { entry }
        }
        val day = result?.julianDay ?: startDay
        val values = ContentValues()
        values.put(CalendarContract.Events.CALENDAR_ID, calendarId)
        values.put(CalendarContract.Events.TITLE, title)
        if (result == null || result.hour < 0) {
            val begin = (day - EPOCH_JULIAN_DAY) * DAY_MILLIS
            values.put(CalendarContract.Events.DTSTART, begin)
            values.put(CalendarContract.Events.DTEND, begin + DAY_MILLIS)
            values.put(CalendarContract.Events.ALL_DAY, 1)
            values.put(CalendarContract.Events.EVENT_TIMEZONE, "UTC")
        } else {
            val begin = ZonedTime.ofJulianDay(day, timeZone())
            begin.time.set(java.util.Calendar.HOUR_OF_DAY, result.hour)
            begin.time.set(java.util.Calendar.MINUTE, result.minute)
            begin.time.set(java.util.Calendar.SECOND, 0)
            begin.time.set(java.util.Calendar.MILLISECOND, 0)
            values.put(CalendarContract.Events.DTSTART, begin.timeInMillis)
            values.put(CalendarContract.Events.DTEND, begin.timeInMillis + HOUR_MILLIS)
            values.put(CalendarContract.Events.EVENT_TIMEZONE, timeZone())
        }
        val uri = context.contentResolver.insert(CalendarContract.Events.CONTENT_URI, values)
        Logger.debug(TAG, "saved $uri")
        resultCallback?.invoke(uri)
    }

    override fun saveDraft(draft: String?) {
        val prefs = AppTrace.getPreferences(context).edit()
        if (draft.isNullOrBlank()) prefs.remove(KEY_DRAFT) else prefs.putString(KEY_DRAFT, draft)
        prefs.apply()
    }

    fun getDraft(): String? = AppTrace.getPreferences(context).getString(KEY_DRAFT, null)

    companion object {
        private const val TAG = "QuickAddRepository"
        const val KEY_DRAFT = "quick_add_draft"
        private const val EPOCH_JULIAN_DAY = 2440588
        private const val DAY_MILLIS = 86_400_000L
        private const val HOUR_MILLIS = 3_600_000L
    }
}
