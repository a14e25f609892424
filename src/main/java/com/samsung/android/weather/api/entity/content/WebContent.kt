/*
 * Holds one web content item. Fields default to empty or zero, and only url and home can be
 * reassigned.
 */
package com.samsung.android.weather.api.entity.content

import androidx.annotation.Keep

@Keep
data class WebContent(
    val id: String = "",
    val type: Int = 0,
    val title: String = "",
    val summary: String = "",
    val narrative: String = "",
    val image: String = "",
    var url: String = "",
    var home: String = "",
    val expiredTime: Long = 0,
    val order: Int = 0
)
