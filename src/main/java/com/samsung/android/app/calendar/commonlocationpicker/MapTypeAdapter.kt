/*
 * Feeds the search bar's map spinner two labels from string resources, Google's map at position 0
 * and Kakao's at 1.
 */
package com.samsung.android.app.calendar.commonlocationpicker

import android.content.Context
import android.widget.ArrayAdapter

import com.samsung.android.app.calendar.commonlocationpicker.location.spinner.MapTypeSpinner
import com.samsung.android.calendar.R

/** The maps to choose in the search bar: Google's (position 0) and Kakao's (1). */
class MapTypeAdapter(context: Context, spinner: MapTypeSpinner) : ArrayAdapter<String>(
    context,
    android.R.layout.simple_spinner_item,
    listOf(context.getString(R.string.location_map_google), context.getString(R.string.location_map_kakao)),
) {
    init {
        // The open list uses the drop-down row layout; the closed spinner keeps the simple item
        // layout.
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
    }
}
