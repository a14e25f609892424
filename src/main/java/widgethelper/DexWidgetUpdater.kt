package widgethelper

import android.app.PendingIntent
import android.content.Intent
import android.widget.RemoteViews
import com.samsung.android.calendar.R
import dexview.DexViewBuilder
import loader.WidgetLoader
import todaydata.TodayItem

/**
 * Hands the desktop-mode widget's views to the desktop launcher ([kind] 4): its update broadcast
 * carries the package and the views as "EXPANDED"; a tap on them opens the app's month pop-up on today.
 */
class DexWidgetUpdater(@JvmField val kind: Int) {
    @JvmField var viewBuilder: Any? = null
    @JvmField var loader: Any? = null

    fun publish(items: List<TodayItem>) {
        val loader = loader as WidgetLoader
        val context = loader.context ?: return
        if (loader.cancelled) return
        val views: RemoteViews = (viewBuilder as DexViewBuilder).build(items)
        val tap = Intent("com.samsung.android.calendar.ACTION_TODAY_LAUNCH_MONTH_POP_UP_DEX")
            .setClassName(context, "com.android.calendar.widget.dexwidget.DexWidgetReceiver")
            .putExtra("extra_selected_millis", System.currentTimeMillis())
            .putExtra("extra_from_today_event_list", true)
        views.setOnClickPendingIntent(
            R.id.today_widget_root,
            PendingIntent.getBroadcast(context, 0, tap, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        )
        context.sendBroadcast(
            Intent("com.sec.android.app.launcher.dex.widgets.receive.UPDATE")
                .putExtra("PACKAGE_NAME", context.packageName)
                .putExtra("EXPANDED", views)
        )
    }
}
