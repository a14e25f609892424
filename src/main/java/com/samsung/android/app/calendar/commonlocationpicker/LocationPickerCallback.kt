package com.samsung.android.app.calendar.commonlocationpicker

/** The picker screen as its pages see it. */
interface LocationPickerCallback
