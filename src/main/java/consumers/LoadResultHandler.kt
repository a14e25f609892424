package consumers

import java.util.function.Consumer
import render.CoverWidgetRenderer
import todaydata.TodayItem
import widgetview.WidgetLoadContext

/** Hands a cover widget's loaded events to its renderer, with the "now" the load used ([kind] 0 small, 1 medium widget). */
class LoadResultHandler(
    private val loadContext: WidgetLoadContext,
    private val now: Long,
    @JvmField val kind: Int
) : Consumer<List<TodayItem>> {
    override fun accept(items: List<TodayItem>) {
        (loadContext.renderer as CoverWidgetRenderer).render(items, now)
    }
}
