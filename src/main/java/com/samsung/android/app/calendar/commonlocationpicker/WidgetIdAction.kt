package com.samsung.android.app.calendar.commonlocationpicker

import com.android.calendar.widget.todaycover.MediumTodayCoverWidgetProvider
import java.util.function.Consumer

/** Work for one widget once a delay is over ([kind] 22: the medium cover widget takes taps on widget [appWidgetId] again). */
class WidgetIdAction(private val appWidgetId: Int, private val kind: Int) : Consumer<Any?> {
    override fun accept(value: Any?) {
        if (kind == 22) {
            MediumTodayCoverWidgetProvider.pendingUpdates.remove(appWidgetId)
        }
    }
}
