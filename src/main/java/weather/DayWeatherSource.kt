/*
 * Looks up one day's forecast when weather is turned on: the current location's weather, else the
 * general one, then the daily observation whose local date is the given Julian day.
 */
package weather

import android.content.Context
import com.samsung.android.app.calendar.view.common.Temperature
import com.samsung.android.app.calendar.view.common.Weather
import com.samsung.android.weather.api.WeatherApi
import java.time.Instant
import java.time.ZoneId
import time.ZonedTime
import weatherconfig.WeatherSettings

/** A day's forecast for the day headers, read through the weather SDK (the current place's, else the first place's). */
object DayWeatherSource {
    @JvmStatic
    fun forDay(context: Context, julianDay: Int): WeatherInfo? {
        if (!WeatherSettings.isWeatherEnabled(context)) return null
        val weather = WeatherApi.getCurrentLocationWeather(context) ?: WeatherApi.getWeather(context) ?: return null
        val day = weather.dailyObservations.firstOrNull {
            val date = Instant.ofEpochMilli(it.time.epochTime).atZone(ZoneId.of(it.time.timeZone)).toLocalDate()
            // Each observation's date is taken in its own time zone, and its epoch day plus the
            // epoch's Julian day must equal the request; the day after the epoch matches
            // EPOCH_JULIAN_DAY + 1.
            date.toEpochDay().toInt() + ZonedTime.EPOCH_JULIAN_DAY == julianDay
        } ?: return null
        val condition = day.dayCondition
        return WeatherInfo(
            julianDay,
            Weather(condition.weatherIcon, temperature(condition.maxTemp), temperature(condition.minTemp))
        )
    }

    /**
     * A missing reading (NaN) becomes 0 marked invalid; others round to the nearest degree, so
     * 21.5 gives 22.
     */
    private fun temperature(celsius: Float) =
        Temperature(if (celsius.isNaN()) 0 else Math.round(celsius), !celsius.isNaN())
}
