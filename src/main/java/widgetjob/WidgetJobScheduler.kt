/*
 * Builds per-widget work tags from the key's widget id, and cancels all work queued under a tag.
 */
package widgetjob

import android.content.Context
import androidx.work.WorkManager
import jobkey.WidgetJobKey

/** Cancels a list widget's queued update and refresh work (tagged by widget id). */
object WidgetJobScheduler {
    @JvmStatic
    fun updateTag(key: WidgetJobKey) = "list_widget_update_${key.widgetId}"

    @JvmStatic
    fun refreshTag(key: WidgetJobKey) = "list_widget_refresh_${key.widgetId}"

    @JvmStatic
    fun cancelUpdateJob(context: Context, key: WidgetJobKey) {
        // When WorkManager is not initialized, nothing is cancelled and getInstance is not called.
        if (WorkManager.isInitialized()) WorkManager.getInstance(context).cancelAllWorkByTag(updateTag(key))
    }

    @JvmStatic
    fun cancelRefreshJob(context: Context, key: WidgetJobKey) {
        if (WorkManager.isInitialized()) WorkManager.getInstance(context).cancelAllWorkByTag(refreshTag(key))
    }
}
