/*
 * Runs a WorkManager job that redraws one month widget instance, using the widget id and an
 * ignore_query_event flag from the input data. Before prepare and update run, it clears the cached
 * range and cached items on the updater's state. When an attempt throws, the job is retried only
 * while the widget id is still registered for the month widget component. The job also stops
 * retrying once the attempt count passes the limit.
 */
package com.samsung.android.app.calendar.widget.utils

import android.appwidget.AppWidgetManager
import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import qs.Logger
import logformat.LogFormat
import monthwidget.MonthWidgetUpdaters

/**
 * Fallback Worker for updating a specific month widget instance.
 */
class MonthWidgetUpdateWorker(
    appContext: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(appContext, workerParams) {

    companion object {
        private const val TAG = "MonthWidgetUpdateWorker"
        /**
         * runAttemptCount starts at 0 and the check is strictly greater than, so counts 0 through
         * 10 all run, for up to 11 attempts in total.
         */
        private const val MAX_RETRY_COUNT = 10
        private const val DEFAULT_WIDGET_ID = -1
    }

    override suspend fun doWork(): Result {
        val context = applicationContext
        // When the widget_id key is missing, the value is -1, which the check below rejects at
        // once.
        val widgetId = inputData.getInt("widget_id", DEFAULT_WIDGET_ID)
        val ignoreQueryEvent = inputData.getBoolean("ignore_query_event", false)

        // Validate inputs
        if (widgetId == DEFAULT_WIDGET_ID) {
            Logger.error(TAG, "Invalid widgetId")
            return Result.failure()
        }

        // Check retry count
        val runAttemptCount = runAttemptCount
        if (runAttemptCount > MAX_RETRY_COUNT) {
            Logger.error(TAG, "Max retry attempts reached for widgetId=$widgetId")
            return Result.failure()
        }

        LogFormat.logWithValues("Starting fallback widget update for widgetId=", widgetId, ", attempt=", runAttemptCount, TAG)

        return try {
            val updater = MonthWidgetUpdaters.create(context, true, ignoreQueryEvent, widgetId)
            val state = updater.state
            // Both cached fields are nulled before prepare, so this run starts without a range or
            // item list left over from an earlier run.
            state.cachedRange = null
            state.cachedItems = null
            updater.prepare(widgetId)
            updater.update(true, widgetId, "", false)
            Logger.info(TAG, "Fallback widget update completed successfully for widgetId=$widgetId")
            Result.success()
        } catch (e: Exception) {
            Logger.exception(TAG, "Error updating widget for widgetId=$widgetId", e)
            // Any exception thrown by create, prepare or update lands here. The set of ids
            // currently bound to the month widget component then decides between retry and
            // failure.
            val appWidgetManager = AppWidgetManager.getInstance(context)
            val currentWidgetIds = appWidgetManager.getAppWidgetIds(MonthWidgetUpdaters.componentName(context))

            // Retry only while the widget still exists
            if (widgetId in currentWidgetIds) {
                Result.retry()
            } else {
                Result.failure()
            }
        }
    }
}
