package listsetting

import android.content.Context
import android.widget.RemoteViews
import remoteviews.ListWidgetViewsFactory
import viewmodel.WidgetSettingData

/** The events a list widget's preview lists: those the widget's row service gives, read by [load]. */
class ListSettingModel(context: Context, appWidgetId: Int) {
    private val factory = ListWidgetViewsFactory(context, appWidgetId)

    fun load() {
        factory.onDataSetChanged()
    }

    val count: Int
        get() = factory.count

    /** The rows in [data]'s look. */
    fun rows(data: WidgetSettingData): List<RemoteViews> {
        factory.theme = data.theme
        factory.transparency = data.alpha()
        return (0 until factory.count).mapNotNull { factory.getViewAt(it) }
    }
}
