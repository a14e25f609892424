/*
 * Schedules, cancels and checks widget update retries. scheduleRetry sets an alarm and records the
 * widget in preferences, and cancelRetry undoes both. The three has-methods read only that
 * preference record.
 */
package retry

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent

/**
 * Retries of a widget update that failed: an alarm sends the provider
 * ACTION_RETRY_UPDATE_WIDGET with the next count, one minute per attempt so far. The widgets
 * with a retry pending are kept in the "widget_retry" file.
 */
object RetryScheduler {
    const val ACTION_RETRY = "com.samsung.android.calendar.ACTION_RETRY_UPDATE_WIDGET"

    /**
     * The request code is the widget id, and extras are ignored when PendingIntents are matched,
     * so each widget has a single retry intent. A new schedule replaces it through
     * FLAG_UPDATE_CURRENT, and cancelRetry finds it with any count.
     */
    private fun retryIntent(context: Context, widgetId: Int, component: ComponentName, count: Int): PendingIntent {
        val intent = Intent(ACTION_RETRY).setComponent(component)
            .putExtra("appWidgetId", widgetId)
            .putExtra("key_retry_count", count)
        return PendingIntent.getBroadcast(
            context, widgetId, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    private fun pending(context: Context) = context.getSharedPreferences("widget_retry", Context.MODE_PRIVATE)

    @JvmStatic
    fun scheduleRetry(context: Context, retryCount: Int, widgetId: Int, component: ComponentName) {
        val alarms = context.getSystemService(AlarmManager::class.java)
        // The delay grows by one minute per earlier attempt: count 0 fires at once, and count 3
        // fires three minutes later with count 4 in the intent. RTC does not wake a sleeping
        // device.
        alarms.set(
            AlarmManager.RTC, System.currentTimeMillis() + retryCount * 60_000L,
            retryIntent(context, widgetId, component, retryCount + 1)
        )
        pending(context).edit().putString(widgetId.toString(), component.className).apply()
    }

    @JvmStatic
    fun cancelRetry(context: Context, widgetId: Int, component: ComponentName) {
        context.getSystemService(AlarmManager::class.java).cancel(retryIntent(context, widgetId, component, 0))
        pending(context).edit().remove(widgetId.toString()).apply()
    }

    @JvmStatic
    fun hasRetryScheduled(context: Context, widgetId: Int): Boolean = pending(context).contains(widgetId.toString())

    @JvmStatic
    fun hasPendingRetry(context: Context, widgetId: Int): Boolean = hasRetryScheduled(context, widgetId)

    @JvmStatic
    fun hasScheduledRetry(context: Context, widgetId: Int): Boolean = hasRetryScheduled(context, widgetId)
}
