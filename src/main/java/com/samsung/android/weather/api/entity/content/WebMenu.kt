/*
 * Holds one web menu entry. Only type and url can be reassigned after creation.
 */
package com.samsung.android.weather.api.entity.content

import androidx.annotation.Keep

@Keep
data class WebMenu(
    var type: Int = 0,
    val title: String = "",
    val image: String = "",
    var url: String = "",
    val updateTime: Long = 0L,
)
