package pn

import android.content.Context
import android.content.Intent
import android.text.format.DateUtils
import qs.Logger

/** Reads the alert data that an alert intent carries, formats its time and starts the full-screen alert. */
object AlarmDataFactory {
    @JvmField
    val TAG: String = Logger.makeTag("AlarmDataFactory")

    /** The full-screen alert popup, started by name. */
    private const val POPUP_ACTIVITY = "com.samsung.android.app.calendarnotification.view.AlertPopupActivity"

    /** The first entry of the intent's "notification_data_array" when it is an event; null otherwise. */
    @JvmStatic
    fun createEventData(intent: Intent): EventData? = firstData(intent) as? EventData

    /** The first entry of the intent's "notification_data_array" when it is a task; null otherwise. */
    @JvmStatic
    fun createTaskData(intent: Intent): TaskData? = firstData(intent) as? TaskData

    private fun firstData(intent: Intent): NotificationData? {
        @Suppress("DEPRECATION")
        val list = intent.getSerializableExtra("notification_data_array") as? List<*>
        if (list.isNullOrEmpty()) {
            Logger.error("SamsungCalendarNoti", TAG + "notification_data_array is empty")
            return null
        }
        return list[0] as? NotificationData
    }

    /** The event's time range (all-day events as dates) or the task's due date. */
    @JvmStatic
    fun formatTime(context: Context, data: NotificationData?): String = when (data) {
        is EventData -> if (data.allDay) {
            DateUtils.formatDateRange(context, java.util.Formatter(), data.begin, data.end,
                DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_UTC, "UTC").toString()
        } else {
            DateUtils.formatDateRange(context, data.begin, data.end,
                DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_TIME)
        }
        is TaskData -> if (data.dueDate > 0) {
            DateUtils.formatDateTime(context, data.dueDate, DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_UTC)
        } else {
            ""
        }
        else -> ""
    }

    /** Opens the full-screen alert popup for the alarm the intent describes. */
    @JvmStatic
    fun startFullScreenAlert(context: Context?, alertIntent: Intent) {
        if (context == null) {
            Logger.error("SamsungCalendarNoti", TAG + "startFullScreenAlert | context is null")
            return
        }
        val intent = Intent(alertIntent)
            .setClassName(context.packageName, POPUP_ACTIVITY)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
