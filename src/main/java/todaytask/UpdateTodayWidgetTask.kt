/*
 * Hands the widget id, wrapped in WidgetId, and the fromUpdate flag to the provider's update
 * processor; the scope and extra are not read. Only a RuntimeException is caught; errors and
 * checked exceptions pass to the caller.
 */
package todaytask

import android.content.Context
import com.android.calendar.widget.today.TodayWidgetProvider
import core.PreferenceUtils
import kotlinx.coroutines.CoroutineScope
import qs.Logger
import retry.RetryScheduler
import android.content.ComponentName
import widgetbase.WidgetId

/**
 * Redraws one today widget off the main thread. A failed update is noted under
 * "preferences_last_update_fail_today_widget<id>" and retried by alarm.
 */
class UpdateTodayWidgetTask(
    private val provider: TodayWidgetProvider,
    private val context: Context,
    private val widgetId: Int,
    private val fromUpdate: Boolean,
    private val extra: Any?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            provider.updateProcessor.update(context, WidgetId(widgetId), fromUpdate)
        } catch (e: RuntimeException) {
            Logger.error("UpdateTodayWidgetTask", "update of widget $widgetId failed", e)
            // apply writes in the background, so the catch block does not wait on storage.
            context.getSharedPreferences(PreferenceUtils.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putLong("preferences_last_update_fail_today_widget$widgetId", System.currentTimeMillis()).apply()
            // Id 0 is no placed widget, so its failure is logged and stored but no retry is
            // scheduled.
            if (widgetId != 0) {
                RetryScheduler.scheduleRetry(context, 1, widgetId, ComponentName(context, TodayWidgetProvider::class.java))
            }
        }
    }
}
