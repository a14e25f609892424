package com.samsung.android.app.calendar.commonlocationpicker

/** The back key of the widget calendar picker (kind 4 of [BackPressedCallback]). */
typealias CalendarPickerBackCallback = BackPressedCallback
