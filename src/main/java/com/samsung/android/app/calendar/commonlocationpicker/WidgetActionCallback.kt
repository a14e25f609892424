package com.samsung.android.app.calendar.commonlocationpicker

/** A widget action told to the widget's listener: the action, the widget, and [kind] of notice (3 deleted). */
data class WidgetActionCallback(val action: String?, val appWidgetId: Int, val kind: Int)
