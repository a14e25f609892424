/*
 * Declares the read-side weather contract. Callers can fetch the default entry, one entry by key,
 * the current-location entry or every entry, and can read the temperature unit, whether a weather
 * app is present, and whether AQI, fine dust and ultra-fine dust are supported. Nullable results
 * let an implementation report missing data without throwing. @Throws exposes IOException to Java
 * callers.
 */
package com.samsung.android.weather.api

import android.content.Context
import android.content.Intent
import androidx.annotation.Keep
import com.samsung.android.weather.api.entity.weather.TempUnit
import com.samsung.android.weather.api.entity.weather.Weather
import java.io.IOException
import kotlinx.coroutines.flow.Flow

@Keep
interface IWeatherApi {

    @Throws(IOException::class)
    fun getWeather(context: Context): Weather?

    @Throws(IOException::class)
    fun getWeather(context: Context, key: String): Weather?

    @Throws(IOException::class)
    fun getCurrentLocationWeather(context: Context): Weather?

    @Throws(IOException::class)
    fun getAllWeather(context: Context): List<Weather>?

    fun getTempScale(context: Context): TempUnit?

    fun hasWeatherApp(context: Context): Boolean

    /**
     * This is a suspend method, so it must be called from a coroutine; observeChange exposes
     * change events as an untyped Flow.
     */
    suspend fun notifyChange(context: Context, intent: Intent)

    fun observeChange(): Flow<Any?>

    @Throws(IOException::class)
    fun supportAQI(context: Context): Boolean

    @Throws(IOException::class)
    fun supportFineDust(context: Context): Boolean

    @Throws(IOException::class)
    fun supportUltraFineDust(context: Context): Boolean
}
