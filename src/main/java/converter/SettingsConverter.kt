/*
 * Turns a stored settings document into the weather SDK's setting: temperature unit 1 picks
 * Fahrenheit, any other value Celsius, and the favourite key passes through unchanged.
 */
package converter

import appsearch.SettingsDocument
import com.samsung.android.weather.api.entity.settings.WeatherSetting
import com.samsung.android.weather.api.entity.settings.WeatherSettingUnits
import temperature.CelsiusUnit
import temperature.FahrenheitUnit

object SettingsConverter {
    fun toWeatherSetting(document: SettingsDocument) = WeatherSetting(
        units = WeatherSettingUnits(if (document.tempUnit == 1) FahrenheitUnit else CelsiusUnit),
        favoriteKey = document.favoriteKey
    )
}
