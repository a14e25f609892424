/*
 * Holds an ordering position and a type number for a widget component.
 */
package com.samsung.android.weather.api.entity.widget

import androidx.annotation.Keep

@Keep
data class WidgetComponent (
    val order: Int,
    val type: Int
)
