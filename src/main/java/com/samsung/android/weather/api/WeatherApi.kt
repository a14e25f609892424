/*
 * Singleton implementation of IWeatherApi that forwards every call unchanged to ApiImpl. No method
 * adds logic, caching or error handling, so nulls, IOExceptions and the change Flow reach callers
 * exactly as the delegate produces them. Because this is an object, callers share one instance and
 * need no setup or call order beyond what the delegate requires.
 */
package com.samsung.android.weather.api

import android.content.Context
import android.content.Intent
import androidx.annotation.Keep
import com.samsung.android.weather.api.entity.weather.TempUnit
import com.samsung.android.weather.api.entity.weather.Weather
import com.samsung.android.weather.api.internal.ApiImpl
import kotlinx.coroutines.flow.Flow

@Keep
object WeatherApi : IWeatherApi {
    /**
     * Bound once, when the object is first initialized, and shared by all calls.
     */
    private val delegate = ApiImpl

    override fun getWeather(context: Context): Weather? = delegate.getWeather(context)

    override fun getWeather(context: Context, key: String): Weather? =
        delegate.getWeather(context, key)

    override fun getAllWeather(context: Context): List<Weather>? =
        delegate.getAllWeather(context)

    override fun getCurrentLocationWeather(context: Context): Weather? =
        delegate.getCurrentLocationWeather(context)

    override fun getTempScale(context: Context): TempUnit? = delegate.getTempScale(context)

    override fun hasWeatherApp(context: Context): Boolean = delegate.hasWeatherApp(context)

    /**
     * The expression body returns whatever the delegate returns; being a suspend override, it runs
     * only inside a coroutine.
     */
    override suspend fun notifyChange(context: Context, intent: Intent) =
        delegate.notifyChange(context, intent)

    override fun observeChange(): Flow<Any?> = delegate.observeChange()

    override fun supportAQI(context: Context): Boolean = delegate.supportAQI(context)

    override fun supportFineDust(context: Context): Boolean = delegate.supportFineDust(context)

    override fun supportUltraFineDust(context: Context): Boolean =
        delegate.supportUltraFineDust(context)

}
