package com.samsung.android.app.calendar.commonlocationpicker

import android.view.View

import com.samsung.android.app.calendar.commonlocationpicker.location.LocationActivity

import java.util.function.Consumer

/**
 * Fits the picker's bottom area to the page, by number: 4 with the screen's content view, the
 * floating bottom layout (location box, radius) shows on the map page only.
 */
class FloatingLayoutUpdater(private val activity: LocationActivity, private val isMap: Boolean, private val kind: Int) : Consumer<Any?> {
    override fun accept(content: Any?) {
        if (kind == 4 && content is View) {
            activity.mainBinding.bottomLayout.visibility = if (isMap) View.VISIBLE else View.GONE
        }
    }
}
