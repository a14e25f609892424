/*
 * Builds a list widget's RemoteViews and hands them to AppWidgetManager. draw colours the
 * background and title from the stored theme and transparency, and titles the widget with the item
 * count. It also binds the list to ListWidgetService and gives all rows one broadcast template.
 * drawPermissionView shows only a message in the empty view.
 */
package listlayout

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.RemoteViews
import com.android.calendar.widget.list.ListWidgetProvider
import com.samsung.android.app.calendar.widget.ListWidgetService
import com.samsung.android.calendar.R
import listwidget.ListWidget
import todaydata.TodayItem
import widgetinfo.WidgetInfo

/**
 * The list widget's frame: a title with the number of coming events, and the list whose rows
 * [ListWidgetService] gives (a tap on a row goes to the provider as ACTION_WIDGET_SELECT_ITEM).
 */
class ListWidgetLayout(private val context: Context, private val appWidgetId: Int, private val widget: ListWidget) {
    fun draw(widgetId: Int, items: List<TodayItem>, look: WidgetInfo, reloadRows: Boolean) {
        val views = RemoteViews(context.packageName, R.layout.widget_list)
        val dark = look.getTheme() == 0
        // The transparency, clamped to 0–255, becomes the alpha byte: 128 with the dark theme (0)
        // gives 0x80202020.
        views.setInt(R.id.list_widget_root, "setBackgroundColor", (look.getTransparency().coerceIn(0, 255) shl 24) or if (dark) 0x202020 else 0xFFFFFF)
        views.setTextColor(R.id.list_widget_title, if (dark) 0xFFF5F5F5.toInt() else 0xFF202020.toInt())
        views.setTextViewText(
            R.id.list_widget_title,
            context.resources.getQuantityString(R.plurals.widget_list_title, items.size, items.size)
        )
        val rows = Intent(context, ListWidgetService::class.java).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)
        // Putting the intent's own URI, extras included, into its data keeps intents for different
        // widget ids from comparing equal, so each widget gets its own row adapter.
        rows.data = Uri.parse(rows.toUri(Intent.URI_INTENT_SCHEME))
        views.setRemoteAdapter(R.id.list_widget_list, rows)
        views.setEmptyView(R.id.list_widget_list, R.id.list_widget_empty)
        views.setViewVisibility(R.id.list_widget_empty, if (items.isEmpty()) View.VISIBLE else View.GONE)
        val select = Intent("com.samsung.android.calendar.ACTION_WIDGET_SELECT_ITEM")
            .setComponent(ComponentName(context, ListWidgetProvider::class.java))
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)
        // The widget id is the request code, so each widget keeps its own PendingIntent.
        // FLAG_MUTABLE lets each row's fill-in intent add its extras.
        views.setPendingIntentTemplate(
            R.id.list_widget_list,
            PendingIntent.getBroadcast(context, widgetId, select, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE)
        )
        // Handed over on the main thread, where a host in this process binds the list's row service.
        android.os.Handler(android.os.Looper.getMainLooper()).post {
            val manager = AppWidgetManager.getInstance(context)
            manager.updateAppWidget(widgetId, views)
            // The row service is asked to read its data again only when reloadRows is set.
            if (reloadRows) manager.notifyAppWidgetViewDataChanged(widgetId, R.id.list_widget_list)
        }
    }

    fun drawPermissionView(widgetId: Int) {
        val views = RemoteViews(context.packageName, R.layout.widget_list)
        views.setTextViewText(R.id.list_widget_title, context.getString(R.string.widget_list_label))
        views.setTextViewText(R.id.list_widget_empty, context.getString(R.string.widget_permission_needed))
        views.setViewVisibility(R.id.list_widget_empty, View.VISIBLE)
        // The list is hidden, so only the message shows; no colours or row template are set here.
        views.setViewVisibility(R.id.list_widget_list, View.GONE)
        AppWidgetManager.getInstance(context).updateAppWidget(widgetId, views)
    }
}
