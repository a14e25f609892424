/*
 * A @Keep, Serializable holder for one quick-add suggestion's event details, times, coordinates
 * and map bytes. Its constructor is private, and every field defaults to empty, zero or false.
 */
package com.samsung.android.app.calendar.view.quickadd

import androidx.annotation.Keep
import java.io.Serializable

@Keep
class QuickAddSuggestionItem private constructor(
    var title: String = "",
    var location: String = "",
    var note: String = "",
    var lastUsedMillis: Long = 0,
    var eventColor: Int = 0,
    var iconUriString: String = "",
    var recommendMillis: Long = 0,
    var isAllDay: Boolean = false,
    var latitude: Long = 0,
    var longitude: Long = 0,
    var mapData: ByteArray = byteArrayOf()
) : Serializable
