/*
 * Holds one wind reading as an immutable value; every field has a default except speedInt and
 * level.
 */
package com.samsung.android.weather.api.entity.weather

import androidx.annotation.Keep

@Keep
data class Wind(
    val title: String = "",
    val speed: Float = 0f,
    val speedInt: Int,
    val speedPhrase: String = "",
    val level: Int,
    val direction: String = "",
    val description: String = "",
    val unit: Int = 0,
    val url: String = ""
)
