/*
 * Immutable value holder of two string codes and two integer version fields; @Keep shields it from
 * minifier removal.
 */
package com.samsung.android.weather.api.entity.profile

import androidx.annotation.Keep

@Keep
data class Profile(
    val countryCode: String,
    val salesCode: String,
    val oneUiVersion: Int,
    val firstApi: Int
)
