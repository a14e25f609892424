package com.android.calendar.widget.list

import listdata.ListItemLoader
import listdata.ListSettingsLoader
import listlayout.ListWidgetLayout
import widgetinfo.WidgetInfo

/**
 * One redraw of a list widget: [prepare] reads its settings, [execute] its events ([forceReload]:
 * from the provider, else from the cache) and draws them.
 */
class WidgetUpdateTask {
    lateinit var itemLoader: ListItemLoader
    lateinit var settingsLoader: ListSettingsLoader
    lateinit var layout: ListWidgetLayout

    @JvmField
    var forceReload = false
    private var look: WidgetInfo? = null

    fun prepare(widgetId: Int) {
        look = settingsLoader.load()
    }

    fun execute(widgetId: Int) {
        val items = itemLoader.load(forceReload)
        // widget id 0 is no placed widget: its items are only kept for a screen waiting for them
        if (widgetId == 0) return
        layout.draw(widgetId, items, look ?: settingsLoader.load(), forceReload)
    }
}
