/*
 * Bundles a list of weather entries with one setting and one profile. As a data class, equality
 * compares all three.
 */
package com.samsung.android.weather.api.entity

import androidx.annotation.Keep
import com.samsung.android.weather.api.entity.profile.WeatherProfile
import com.samsung.android.weather.api.entity.settings.WeatherSetting
import com.samsung.android.weather.api.entity.weather.Weather

@Keep
data class WeatherData(
    val weathers: List<Weather>,
    val setting: WeatherSetting,
    val profile: WeatherProfile
)
