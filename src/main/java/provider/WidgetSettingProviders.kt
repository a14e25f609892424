package provider

import android.content.Context
import android.text.format.DateUtils
import android.widget.RemoteViews
import todaydata.TodayWidgetRepository
import todayui.TodayWidget

/** What a today widget's preview shows: today's date ([title]) and a row per event of today ([rows]). */
class WidgetSettingProviders(private val context: Context, private val widgetId: Int) {
    fun title(): String = DateUtils.formatDateTime(
        context, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_WEEKDAY
    )

    fun rows(): List<RemoteViews> =
        TodayWidgetRepository.load(context, widgetId, true).map { TodayWidget.eventRow(context, it) }

    companion object {
        @JvmStatic
        fun create(context: Context, widgetId: Int) = WidgetSettingProviders(context, widgetId)
    }
}
