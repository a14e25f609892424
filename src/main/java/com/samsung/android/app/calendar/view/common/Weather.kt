package com.samsung.android.app.calendar.view.common

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.samsung.android.calendar.R

/** A temperature of the forecast; invalid when the weather app sent none. */
class Temperature(val value: Int, val isValid: Boolean)

/** One day's forecast: its condition code and the highest and lowest temperature. */
class Weather(val condition: Int, private val max: Temperature?, private val min: Temperature?) {
    fun getMaxTemperature(): Temperature? = max

    fun getMinTemperature(): Temperature? = min
}

object WeatherUtils {
    /** The icon of the forecast's condition (one plain placeholder for every condition). */
    @JvmStatic
    fun getWeatherIcon(context: Context, weather: Weather, style: Int): Drawable? =
        ContextCompat.getDrawable(context, R.drawable.weather_icon_placeholder)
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
