package util

import android.content.Context
import android.content.Intent

/**
 * Opens what a widget tap asked for ([kind] 1: the detail of the event the medium cover widget's
 * row carries, on the cover screen: extra_event_id, beginTime, endTime).
 */
class IntentTask(private val kind: Int, private val context: Context, private val intent: Intent) : Runnable {
    override fun run() {
        if (kind != 1) return
        val eventId = intent.getLongExtra("extra_event_id", -1L)
        if (eventId < 0) return
        val detail = Intent()
            .setClassName(context.packageName, "com.samsung.android.app.calendar.widget.DetailCoverActivity")
            .putExtra("extra_event_id", eventId)
            .putExtra("extra_is_event", true)
            .putExtra("extra_event_begin_time", intent.getLongExtra("beginTime", -1L))
            .putExtra("extra_event_end_time", intent.getLongExtra("endTime", -1L))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        context.startActivity(detail)
    }
}
