package mz

import android.content.Context
import android.os.Bundle
import bb0.DetailIntents
import java.util.Calendar
import java.util.TimeZone
import timezone.TimeZoneUtils

/** The extras of an "scs" call that asks about the coming week: from today's start, seven days, no filters yet. */
object QueryArgsProvider {
    @JvmStatic
    fun defaultQueryArgs(context: Context): Bundle {
        val start = Calendar.getInstance(TimeZone.getTimeZone(TimeZoneUtils.getTimeZone(context, false))).apply {
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        val end = (start.clone() as Calendar).apply { add(Calendar.DAY_OF_MONTH, 7) }
        return Bundle().apply {
            putLong(DetailIntents.KEY_START, start.timeInMillis)
            putLong(DetailIntents.KEY_END, end.timeInMillis)
            putParcelableArrayList(DetailIntents.KEY_FILTERS, ArrayList<Bundle>())
        }
    }
}
