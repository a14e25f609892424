package com.samsung.android.app.calendar.view.common

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.samsung.android.calendar.R
import com.samsung.android.weather.api.command.resource.WeatherIcon

/** A temperature of the forecast; invalid when the weather app sent none. */
class Temperature(val value: Int, val isValid: Boolean)

/** One day's forecast: its condition code and the highest and lowest temperature. */
class Weather(val condition: Int, private val max: Temperature?, private val min: Temperature?) {
    fun getMaxTemperature(): Temperature? = max

    fun getMinTemperature(): Temperature? = min
}

object WeatherUtils {
    /**
     * The icon of the forecast's condition (a [WeatherIcon] code): one plain placeholder per group
     * of the weather app's detail screens (sunny, cloudy, rain, snow, thunder, dust); a code of no
     * group gets the plain placeholder.
     */
    @JvmStatic
    fun getWeatherIcon(context: Context, weather: Weather, style: Int): Drawable? =
        ContextCompat.getDrawable(context, when (weather.condition) {
            WeatherIcon.SUNNY, WeatherIcon.CLEAR, WeatherIcon.PARTLY_SUNNY, WeatherIcon.PARTLY_CLEAR, WeatherIcon.HOT,
            WeatherIcon.MOSTLY_SUNNY, WeatherIcon.MOSTLY_CLEAR -> R.drawable.weather_icon_sunny
            WeatherIcon.CLOUDY, WeatherIcon.FOG, WeatherIcon.COLD, WeatherIcon.WINDY, WeatherIcon.MOSTLY_CLOUDY,
            WeatherIcon.MOSTLY_CLOUDY_CLEAR -> R.drawable.weather_icon_cloudy
            WeatherIcon.RAIN, WeatherIcon.SHOWER, WeatherIcon.PARTLY_SUNNY_W_SHOWER, WeatherIcon.HEAVY_RAIN ->
                R.drawable.weather_icon_rain
            WeatherIcon.FLURRIES, WeatherIcon.PARTLY_SUNNY_W_FLURRIES, WeatherIcon.SNOW, WeatherIcon.RAIN_AND_SNOW,
            WeatherIcon.ICE, WeatherIcon.HEAVY_SNOW, WeatherIcon.RAIN_AND_SLEET, WeatherIcon.HAIL -> R.drawable.weather_icon_snow
            WeatherIcon.THUNDER, WeatherIcon.PARTLY_SUNNY_W_THUNDER, WeatherIcon.RAIN_W_THUNDER, WeatherIcon.HURRICANE ->
                R.drawable.weather_icon_thunder
            WeatherIcon.DUST -> R.drawable.weather_icon_dust
            else -> R.drawable.weather_icon_placeholder
        })
}

/** Formats temperatures in the unit of the locale (Fahrenheit in the US, else Celsius). */
class WeatherConverters private constructor(private val fahrenheit: Boolean) {
    fun formatTemperatureRange(max: Int, min: Int): String = "${format(max)} / ${format(min)}"

    private fun format(celsius: Int): String =
        if (fahrenheit) "${Math.round(celsius * 9 / 5f + 32)}°" else "$celsius°"

    companion object {
        fun getInstance(context: Context): WeatherConverters =
            WeatherConverters("US" == context.resources.configuration.locales[0].country)
    }
}
