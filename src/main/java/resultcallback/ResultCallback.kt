/*
 * Handles a finished background step of the attendees' schedule screen by filling the shared
 * EasScheduleCache and the view. accept either replays a retained Bundle or loads the data afresh.
 * A fresh load runs on ObservableCreator's executor, posts its result back to the main thread and
 * registers its Future with the model's disposables. show is the one place where the cache and the
 * view are written.
 */
package resultcallback

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import datasource.ContextDataSource
import disposable.DisposableContainer
import easmodel.EasScheduleModel
import easschedule.EasScheduleCache
import easschedule.EasScheduleFragment
import easschedule.EasScheduleView
import com.samsung.android.libcalendar.platform.data.eas.EasScheduleData
import dv.ObservableCreator
import mvp.MvpComponents
import java.util.Calendar
import java.util.TimeZone
import java.util.function.Consumer

/**
 * Receives a background result for a screen. Kind 5 (attendees' schedule) gets the current time:
 * data retained from before a recreation is shown again as it was, otherwise the schedules of the
 * day of "start_time" (today when absent) are read for "owner_account" and "recipients".
 */
class ResultCallback(@JvmField val kind: Int, @JvmField val components: Any, @JvmField val retained: Bundle?) : Consumer<Any> {
    override fun accept(value: Any) {
        // Any other kind is ignored, so the cast below only meets kind-5 components.
        if (kind != 5) return
        val components = components as MvpComponents
        // A retained Bundle takes precedence over the arguments. In it, a missing start_time reads
        // as 0 and missing lists or strings read as null, and these pass through to show
        // unchanged.
        if (retained != null) {
            @Suppress("DEPRECATION")
            show(components, retained.getString("owner_account"), retained.getStringArrayList("recipients"),
                retained.getString("timezone"), retained.getLong("start_time"),
                retained.getParcelableArrayList("schedule"))
            return
        }
        val model = components.model as EasScheduleModel
        val args = model.arguments
        val owner = args.getString("owner_account")
        val recipients = args.getStringArrayList("recipients") ?: ArrayList()
        val timezone = args.getString("timezone") ?: TimeZone.getDefault().id
        // The incoming value must be a Long; it is used as the start only when the arguments hold
        // no start_time.
        val start = args.getLong("start_time", value as Long)
        val day = Calendar.getInstance(TimeZone.getTimeZone(timezone))
        day.timeInMillis = start
        // Truncates to midnight in the chosen zone: 14:30 on a day there becomes 00:00 of that
        // same day, so the query covers the whole day.
        day.set(Calendar.HOUR_OF_DAY, 0)
        day.set(Calendar.MINUTE, 0)
        day.set(Calendar.SECOND, 0)
        day.set(Calendar.MILLISECOND, 0)
        val dataSource = model.dataSource as ContextDataSource
        val future = ObservableCreator.executor.submit {
            val schedule = dataSource.loadSchedules(owner, recipients, day.timeInMillis)
            // Views must be touched on the main thread, so the result is handed back through a
            // main-looper Handler.
            Handler(Looper.getMainLooper()).post { show(components, owner, recipients, timezone, day.timeInMillis, schedule) }
        }
        (model.disposables as DisposableContainer?)?.add(future)
    }

    private fun show(components: MvpComponents, owner: String?, recipients: ArrayList<String>?, timezone: String?,
                     start: Long, schedule: ArrayList<EasScheduleData>?) {
        val cache = EasScheduleCache.INSTANCE
        cache.ownerAccount = owner
        cache.recipients = recipients
        cache.timezone = timezone
        cache.startTime = EasScheduleFragment.StartTime.of(start, timezone)
        cache.schedule = schedule
        (components.view as EasScheduleView?)?.showSchedule(owner, recipients, timezone, start, schedule)
    }
}
