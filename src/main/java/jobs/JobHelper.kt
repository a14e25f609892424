package jobs

import android.content.Context
import kotlinx.coroutines.Job
import java.util.concurrent.ConcurrentHashMap
import widgetutil.WidgetIdKey

/** The running update job of each widget, so that removing the widget stops it. */
object JobHelper {
    @JvmField
    val jobs = ConcurrentHashMap<WidgetIdKey, Job>()

    @JvmStatic
    fun cancelJob(context: Context, key: WidgetIdKey) {
        jobs[key]?.cancel()
    }

    @JvmStatic
    fun clearJob(context: Context, key: WidgetIdKey) {
        jobs.remove(key)
    }
}
