package com.samsung.android.weather.api.entity.profile

import androidx.annotation.Keep

/** What the weather app of this device supports; a null flag is not known. */
@Keep
data class WeatherProfile(
    val countryCode: String = "",
    val oneUiVersion: Int = 0,
    val supportAQI: Boolean? = null,
    val supportFindDust: Boolean? = null,
    val supportUltraFindDust: Boolean? = null
)
