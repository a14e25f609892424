package widgetintent

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.CalendarContract
import intents.IntentFactory
import pending.PendingIntents

/** The intents the list widget's items open. */
object WidgetIntents {
    @JvmStatic
    fun getPendingIntent(context: Context, action: String): PendingIntent = PendingIntents.getPendingIntent(context, action)

    /** Asks the launcher to show the widget "package/class" with that id full screen on the cover. */
    @JvmStatic
    fun createWidgetLaunchIntent(widgetUrl: String, appWidgetId: String): Intent =
        Intent(Intent.ACTION_VIEW, Uri.parse("widget://$widgetUrl/$appWidgetId"))

    /** The app on the day of [selectedMillis]. */
    @JvmStatic
    fun createDayIntent(selectedMillis: Long, context: Context): Intent = IntentFactory.getLaunchPendingIntent(selectedMillis, context)

    /** The reminder app's pop-up memo of the reminder at [uri]. */
    @JvmStatic
    fun createPopupMemoIntent(context: Context, uri: String?): Intent =
        Intent(Intent.ACTION_VIEW, if (uri != null) Uri.parse(uri) else null)
            .setPackage("com.samsung.android.app.reminder")
            .putExtra("open_as_popup_memo", true)

    /** The detail screen of the event (or task) [id], at the instance [begin]..[end]. */
    @JvmStatic
    fun createDetailIntent(
        context: Context, isEvent: Boolean, id: Long, begin: Long, end: Long, selectedMillis: Long,
        fromCover: Boolean, crossProfileMode: Int
    ): Intent {
        val uri = if (isEvent) android.content.ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, id)
        else Uri.parse("content://com.android.calendar/syncTasks/$id")
        return Intent(Intent.ACTION_VIEW, uri)
            .setClassName(context, "com.samsung.android.app.calendar.activity.DetailActivity")
            .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, begin)
            .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, end)
            .putExtra("extra_selected_millis", selectedMillis)
            .putExtra("crossProfileCalendarMode", crossProfileMode)
    }
}
