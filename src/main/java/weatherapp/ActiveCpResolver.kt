package weatherapp

import com.samsung.android.weather.api.WeatherCp
import com.samsung.android.weather.api.entity.profile.WeatherProfile

/** The code of the content provider the weather app uses: its name when given, else the one its id names. */
object ActiveCpResolver {
    fun resolve(cpId: String, cpName: String, profile: WeatherProfile): String {
        if (cpName.isNotEmpty()) return cpName
        return WeatherCp.entries.firstOrNull { it.name.equals(cpId, ignoreCase = true) || it.cpName == cpId }?.cpName
            ?: WeatherCp.TheWeatherChannel.cpName
    }
}
