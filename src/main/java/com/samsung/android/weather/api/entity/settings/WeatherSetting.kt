package com.samsung.android.weather.api.entity.settings

import androidx.annotation.Keep
import temperature.TemperatureUnit

/** The weather app's settings as it shares them: the active content provider and the units. */
@Keep
data class WeatherSetting(
    var activeCp: String = "",
    val units: WeatherSettingUnits? = null,
    val favoriteKey: String? = null
)

@Keep
data class WeatherSettingUnits(val tempUnit: TemperatureUnit?)
