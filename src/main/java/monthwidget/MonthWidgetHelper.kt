package monthwidget

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.view.View
import android.widget.RemoteViews
import com.android.calendar.widget.month.MonthWidgetProvider
import com.samsung.android.calendar.R
import java.util.concurrent.ConcurrentHashMap
import widgetregistry.WidgetRegistry
import widgetutil.WidgetUtils

/** The month widgets' view models and shared caches. */
object MonthWidgetHelper {
    /** Each placed month widget's view model by id. */
    @JvmField
    val viewModels = ConcurrentHashMap<Int, MonthWidgetViewModel>()

    @JvmField
    val sizeCache = ConcurrentHashMap<Int, Int>()

    /** Widgets whose data is being read, with the action that asked. Used under its own lock. */
    @JvmField
    val pendingUpdates = HashMap<Int, String>()

    @JvmStatic
    fun getComponentName(context: Context): ComponentName = ComponentName(context, MonthWidgetProvider::class.java)

    /** The key of a month widget's settings in the widget state store. */
    @JvmStatic
    fun stateKey(appWidgetId: Int): String = "month_$appWidgetId"

    /**
     * The view model of the widget. [reset] (any action but navigation and date selection) marks
     * its data for a fresh read.
     */
    @JvmStatic
    fun getViewModel(context: Context, reset: Boolean, isLargeUnsized: Boolean, appWidgetId: Int): MonthWidgetViewModel {
        val viewModel = viewModels.getOrPut(appWidgetId) { MonthWidgetViewModel(MonthWidgetModel(context), appWidgetId) }
        if (reset) viewModel.needsFullQuery = true
        return viewModel
    }

    /** Whether the host gave the widget a size that was stored (large widgets need one to draw the month). */
    @JvmStatic
    fun hasStoredSize(context: Context, appWidgetId: Int, isLargeWidget: Boolean): Boolean =
        WidgetRegistry.storedWidth(context, appWidgetId) > 0

    /** The widget without calendar permissions: a line asking for them instead of the month. */
    @JvmStatic
    fun updateCompactView(context: Context, appWidgetId: Int) {
        val views = RemoteViews(context.packageName, R.layout.widget_month)
        views.removeAllViews(R.id.month_widget_grid)
        views.removeAllViews(R.id.month_widget_events)
        views.setTextViewText(R.id.month_widget_message, context.getString(R.string.widget_permission_needed))
        views.setViewVisibility(R.id.month_widget_message, View.VISIBLE)
        AppWidgetManager.getInstance(context).updateAppWidget(appWidgetId, views)
    }

    /** A screen showing the month widget without a placed one (id 0) gets the new data too. */
    @JvmStatic
    fun updateAll(context: Context, action: String?) {
        if (WidgetUtils.hasPendingUpdate(context, "monthwidgetprovider", action)) {
            getViewModel(context, true, false, 0).queryAndUpdate(true, 0, action ?: "", false)
        }
    }
}
