/*
 * Reads one settings row of the weather app through WeatherFallbackSource and turns it into a
 * profile or a setting object. Each method queries the row afresh and throws IllegalStateException
 * when no row comes back.
 */
package resolver

import android.content.Context
import com.samsung.android.weather.api.entity.profile.WeatherProfile
import com.samsung.android.weather.api.entity.settings.WeatherSetting
import com.samsung.android.weather.api.entity.settings.WeatherSettingUnits
import provider.WeatherFallbackSource
import temperature.CelsiusUnit
import temperature.FahrenheitUnit

/** The weather app's profile and settings read from its content provider. */
object ResolverApi {
    fun getProfile(context: Context): WeatherProfile {
        val row = WeatherFallbackSource.settingRow(context) ?: throw IllegalStateException("weather provider not found")
        // A missing country gives an empty string and a missing version gives 0. Each support flag
        // stays null when its column is absent and is true only for 1, so 0 or 2 both give false.
        return WeatherProfile(
            countryCode = row.getAsString("country_code") ?: "",
            oneUiVersion = row.getAsInteger("one_ui_version") ?: 0,
            supportAQI = row.getAsInteger("support_aqi")?.let { it == 1 },
            supportFindDust = row.getAsInteger("support_fine_dust")?.let { it == 1 },
            supportUltraFindDust = row.getAsInteger("support_ultra_fine_dust")?.let { it == 1 }
        )
    }

    /** The settings as they hold for this country and One UI version of the weather app. */
    fun getSetting(context: Context, countryCode: String, oneUiVersion: Int): WeatherSetting {
        val row = WeatherFallbackSource.settingRow(context) ?: throw IllegalStateException("weather provider not found")
        // Only 1 selects Fahrenheit; 0, any other value or a missing column gives Celsius.
        val unit = if (row.getAsInteger("temp_unit") == 1) FahrenheitUnit else CelsiusUnit
        return WeatherSetting(row.getAsString("active_cp") ?: "", WeatherSettingUnits(unit), row.getAsString("favorite_key"))
    }
}
