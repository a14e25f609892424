package runnables

import android.widget.RemoteViews
import qs.Logger

/**
 * Work on a widget's views run later on the main thread. [kind] 7 writes the views to the log
 * (the month widget's UI dump).
 */
class ViewRunnable(private val views: Any?, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            7 -> {
                val remote = views as RemoteViews?
                Logger.info("MonthWidgetDump", if (remote == null) "no month views" else "layout=${remote.layoutId} package=${remote.`package`}")
            }
        }
    }
}
