/*
 * Shows one day's free/busy rows for a set of attendees. On view creation, the fragment registers
 * itself as the presenter's view. If the shared cache already holds a schedule and a start, it
 * redraws from them at once. showSchedule keeps its arguments in fields and rebuilds the date
 * line, plus one text row per entry with a bar from slotBar.
 */
package easschedule

import android.os.Bundle
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.samsung.android.app.calendar.activity.EasScheduleActivity
import com.samsung.android.calendar.R
import com.samsung.android.libcalendar.platform.data.eas.EasScheduleData
import mvp.MvpComponents
import java.util.Calendar
import java.util.Formatter
import java.util.TimeZone

/**
 * One day of the attendees' free/busy: a row per person with 48 half-hour slots, the owner first.
 */
class EasScheduleFragment : Fragment(), EasScheduleView {
    /** The shown day's start in its time zone. */
    class StartTime(@JvmField val calendar: Calendar) {
        companion object {
            @JvmStatic
            fun of(millis: Long, timezone: String?): StartTime {
                // A null zone means the device default. An unknown zone ID gives GMT, as
                // TimeZone.getTimeZone does.
                val calendar = Calendar.getInstance(if (timezone == null) TimeZone.getDefault() else TimeZone.getTimeZone(timezone))
                calendar.timeInMillis = millis
                return StartTime(calendar)
            }
        }
    }

    @JvmField
    var ownerAccount: String? = null
    @JvmField
    var recipients: ArrayList<String>? = null
    @JvmField
    var timezone: String? = null
    @JvmField
    var startTime: StartTime? = null
    @JvmField
    var schedule: ArrayList<EasScheduleData>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_eas_schedule, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        ((activity as EasScheduleActivity?)?.presenter?.components as MvpComponents?)?.view = this
        val cache = EasScheduleCache.INSTANCE
        val start = cache.startTime
        // Drawing needs both the schedule and its start; otherwise the screen waits for
        // showSchedule.
        if (cache.schedule != null && start != null) {
            showSchedule(cache.ownerAccount, cache.recipients, cache.timezone, start.calendar.timeInMillis, cache.schedule)
        }
    }

    override fun showSchedule(ownerAccount: String?, recipients: ArrayList<String>?, timezone: String?, startTime: Long,
                              schedule: ArrayList<EasScheduleData>?) {
        this.ownerAccount = ownerAccount
        this.recipients = recipients
        this.timezone = timezone
        this.startTime = StartTime.of(startTime, timezone)
        this.schedule = schedule
        // The fields are set before this check, so data that arrives before the view exists is
        // still stored.
        val root = view ?: return
        // Start and end are the same instant, so only that day's date and weekday are formatted,
        // in the given zone.
        root.requireViewById<TextView>(R.id.eas_schedule_date).text =
            DateUtils.formatDateRange(requireContext(), Formatter(StringBuilder()), startTime, startTime,
                DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_WEEKDAY, timezone).toString()
        val list = root.requireViewById<LinearLayout>(R.id.eas_schedule_list)
        // Old rows are removed first, so a repeated call replaces the list instead of adding to
        // it.
        list.removeAllViews()
        // A null schedule draws the date with an empty list.
        for (data in schedule.orEmpty()) {
            val row = TextView(requireContext())
            val name = if (data.isMe) getString(R.string.eas_schedule_me, data.name) else data.name
            row.text = getString(R.string.eas_schedule_row, name, slotBar(data.freeBusyStatus))
            list.addView(row)
        }
    }

    companion object {
        /** '2' busy, '1' tentative, '0' free, anything else no data. */
        @JvmStatic
        fun slotBar(status: String?): String = status.orEmpty().map {
            // Each character maps on its own, so "210x" gives busy, tentative, free and no-data
            // marks. A null status gives an empty bar.
            when (it) {
                '2' -> '█'
                '1' -> '▒'
                '0' -> '·'
                else -> '?'
            }
        }.joinToString("")
    }
}
