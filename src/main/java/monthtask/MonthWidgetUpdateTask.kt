/*
 * Runs as a coroutine body: fetches or creates the widget's view model with a reset, so its next
 * draw reads events again, then queries and redraws that widget.
 */
package monthtask

import android.content.Context
import com.android.calendar.widget.month.MonthWidgetProvider
import kotlinx.coroutines.CoroutineScope
import monthwidget.MonthWidgetHelper

/** Reads the month of one month widget again and redraws it, off the main thread. */
class MonthWidgetUpdateTask(
    private val provider: MonthWidgetProvider,
    private val context: Context,
    private val widgetId: Int,
    private val action: String?,
    private val extra: Any?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val viewModel = MonthWidgetHelper.getViewModel(
            context, true, MonthWidgetProvider.isLargeWidgetUnsized(context, widgetId), widgetId
        )
        // Locking the view model keeps two updates of one widget from running at once; a null
        // action is passed as an empty string.
        synchronized(viewModel) {
            viewModel.queryAndUpdate(true, widgetId, action ?: "", false)
        }
    }
}
