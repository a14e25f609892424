package remoteviews

import android.content.Context
import android.os.Bundle
import android.widget.RemoteViews
import com.samsung.android.calendar.R

/**
 * The list widget's rows: the events of the next two weeks, on a background of [transparency]
 * (alpha) in the [theme]'s colours (0 dark, 1 light).
 */
class ListWidgetViewsFactory(context: Context, appWidgetId: Int) : EventRowsFactory(context, appWidgetId, 14) {
    @JvmField
    var option: Bundle? = null

    @JvmField
    var transparency = 255

    @JvmField
    var theme = 1

    override fun decorate(row: RemoteViews) {
        val dark = theme == 0
        row.setInt(R.id.today_event_row, "setBackgroundColor", (transparency.coerceIn(0, 255) shl 24) or if (dark) 0x202020 else 0xFFFFFF)
        row.setTextColor(R.id.today_event_title, if (dark) 0xFFF5F5F5.toInt() else 0xFF202020.toInt())
        row.setTextColor(R.id.today_event_time, if (dark) 0xFFBDBDBD.toInt() else 0xFF505050.toInt())
    }
}
