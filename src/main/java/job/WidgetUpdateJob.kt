package job

import android.content.Context
import n4.j1_2
import n4.l_2

/** Redraws one placed widget of [receiver] off the main thread ([kind] 16 big, 17 small today complication). */
class WidgetUpdateJob(
    private val context: Context,
    private val glanceId: l_2,
    private val receiver: j1_2,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
    @JvmField val kind: Int
) : Runnable {
    override fun run() {
        receiver.e().update(context, glanceId)
    }
}
