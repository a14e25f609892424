/*
 * Serves every weather query from WeatherFallbackSource alone, with no AppSearch read. It shares
 * the package check, change notification and change flow with the AppSearch variant.
 */
package com.samsung.android.weather.api.internal

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.util.Log
import androidx.annotation.Keep
import com.samsung.android.weather.api.IWeatherApi
import com.samsung.android.weather.api.entity.weather.TempUnit
import com.samsung.android.weather.api.entity.weather.Weather
import events.ChangeEvents
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asSharedFlow
import notifier.ChangeNotifier
import provider.WeatherFallbackSource
import weatherapp.WeatherAppPackages

@Keep
object WeatherCrApi : IWeatherApi {

    /**
     * Takes the first entry of the fallback list, and a null or empty list gives null.
     */
    @Throws(IOException::class)
    override fun getWeather(context: Context): Weather? =
        WeatherFallbackSource.getAllWeather(context)?.getOrNull(0)

    @Throws(IOException::class)
    override fun getWeather(context: Context, key: String): Weather? =
        WeatherFallbackSource.getWeather(context, key)

    /**
     * A null list from the fallback becomes an empty list, so this method never returns null.
     */
    @Throws(IOException::class)
    override fun getAllWeather(context: Context): List<Weather> =
        WeatherFallbackSource.getAllWeather(context) ?: emptyList()

    /**
     * Returns null when no entry has location.isCurrent set, or when the list itself is null.
     */
    @Throws(IOException::class)
    override fun getCurrentLocationWeather(context: Context): Weather? =
        WeatherFallbackSource.getAllWeather(context)?.firstOrNull { it.location.isCurrent }

    override fun getTempScale(context: Context): TempUnit =
        WeatherFallbackSource.getTempUnit(context)

    /**
     * An absent package ends in the NameNotFoundException branch and returns false. Otherwise the
     * result is the application's enabled flag.
     */
    override fun hasWeatherApp(context: Context): Boolean {
        val packageName = WeatherAppPackages.getPackageName(context)
        return try {
            context.packageManager.getPackageInfo(packageName, PackageManager.GET_META_DATA)?.let {
                context.packageManager.getApplicationInfo(
                    packageName,
                    PackageManager.GET_META_DATA
                ).enabled
            } ?: false
        } catch (e: PackageManager.NameNotFoundException) {
            Log.e("WPI2", e.localizedMessage)
            false
        }
    }

    override suspend fun notifyChange(context: Context, intent: Intent) {
        ChangeNotifier.notify(context, intent)
    }

    /**
     * Each call gives a read-only view of the same ChangeEvents.flow, so all collectors share one
     * stream.
     */
    override fun observeChange(): Flow<Unit> = ChangeEvents.flow.asSharedFlow()

    @Throws(IOException::class)
    override fun supportAQI(context: Context): Boolean =
        WeatherFallbackSource.supportsAqi(context)

    @Throws(IOException::class)
    override fun supportFineDust(context: Context): Boolean =
        WeatherFallbackSource.supportsFineDust(context)

    @Throws(IOException::class)
    override fun supportUltraFineDust(context: Context): Boolean =
        WeatherFallbackSource.supportsUltraFineDust(context)
}
