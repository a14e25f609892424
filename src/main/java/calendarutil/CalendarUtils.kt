package calendarutil

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import time.CalendarTime

/** Calendar and widget-host lookups of the month widget. */
object CalendarUtils {
    /** Whether the midnight date-change alarm of the widgets is armed. */
    @JvmStatic
    fun hasMidnightAlarm(context: Context): Boolean = PendingIntent.getBroadcast(
        context, 0,
        Intent("com.samsung.android.calendar.ACTION_MIDNIGHT_DATE_CHANGED").setPackage(context.packageName),
        PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE
    ) != null

    /** Whether the widget host lists the provider among its installed ones. */
    @JvmStatic
    fun isProviderAvailable(appWidgetManager: AppWidgetManager, provider: ComponentName): Boolean =
        appWidgetManager.installedProviders.any { it.provider == provider }

    @JvmStatic
    fun getCurrentTime(context: Context?): CalendarTime {
        val now = CalendarTime()
        now.setMillis(System.currentTimeMillis())
        return now
    }
}
