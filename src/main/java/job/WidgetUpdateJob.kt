package job

import android.content.Context
import n4.GlanceWidgetReceiver
import n4.GlanceWidgetId

/** Redraws one placed widget of [receiver] off the main thread ([kind] 16 big, 17 small today complication). */
class WidgetUpdateJob(
    private val context: Context,
    private val glanceId: GlanceWidgetId,
    private val receiver: GlanceWidgetReceiver,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
    @JvmField val kind: Int
) : Runnable {
    override fun run() {
        receiver.getGlanceWidget().update(context, glanceId)
    }
}
