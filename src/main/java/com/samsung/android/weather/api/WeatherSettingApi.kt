/*
 * Reads single values from the context's settings and returns them as they are. getActiveWeatherCp
 * maps the provider code string to a WeatherCp value, and getFavoriteKey turns a null key into an
 * empty string. observeWeatherSettingChange hands out a shared flow of Unit events. The events
 * signal a change but carry no values, so collectors must read the new values through the getters.
 */
package com.samsung.android.weather.api

import Mj.settings
import android.content.Context
import androidx.annotation.Keep
import b.SettingsObservers
import kotlinx.coroutines.flow.SharedFlow

@Keep
object WeatherSettingApi {
    /**
     * "JPN" and "JPN_V4" both map to WeatherNewsJapan. Any code not listed falls back to
     * TheWeatherChannel.
     */
    fun getActiveWeatherCp(context: Context): WeatherCp {
        val weatherCp = context.settings.activeCp
        return when (weatherCp) {
            "KOR" -> WeatherCp.WeatherNewsKorea
            "HUA" -> WeatherCp.HuafengAccu
            "JPN",
            "JPN_V4" -> WeatherCp.WeatherNewsJapan

            else -> WeatherCp.TheWeatherChannel
        }
    }

    fun getAutoRefreshInterval(context: Context): Int = context.settings.autoRefreshInterval

    fun getActiveCp(context: Context): String = context.settings.activeCp

    fun supportAutoRefresh(context: Context): Int = context.settings.supportAutoRefresh

    fun getFavoriteKey(context: Context): String = context.settings.favoriteKey.orEmpty()

    fun getSuccessOnLocation(context: Context): Int = context.settings.successOnLocation

    fun getUseCurrentLocation(context: Context): Int = context.settings.ucl

    /**
     * Returns the Int held in tempUnit's value, not the unit object itself.
     */
    fun getTempScale(context: Context): Int = context.settings.units.tempUnit.value

    fun observeWeatherSettingChange(): SharedFlow<Unit> = SettingsObservers.weatherSettingChange
}
