package widgettask

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import widgetbase.BaseWidgetReceiver
import widgetbase.WidgetId

/**
 * A widget job run as a coroutine block. [kind] picks it: 14 draws the widget asking for the
 * calendar permissions (the receiver found them missing); any other kind redraws the widget.
 */
class WidgetTask(
    private val context: Context,
    private val widgetId: WidgetId,
    private val receiver: BaseWidgetReceiver,
    private val extra: Any?,
    private val kind: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            14 -> receiver.getWidget().updatePermissionView(context, widgetId)
            else -> receiver.getWidget().update(context, widgetId, true)
        }
    }
}
