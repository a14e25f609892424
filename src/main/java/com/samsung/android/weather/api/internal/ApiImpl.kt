/*
 * Serves the weather API from one process-wide object that checks the weather app is present and
 * then forwards each query to a backend chosen on first use. Every query method runs the same two
 * require guards inside runCatching. A missing, disabled or unresolved app, or any exception from
 * the backend, therefore becomes null, an empty list or false instead of a crash. getApi is
 * reached only after both guards pass, so the backend is picked lazily and stored in api. Change
 * notification and observation skip the guards and go straight to the notifier and the shared
 * flow.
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

import weatherapp.WeatherAppPackages

import weatherapp.WeatherAppSearch

import notifier.ChangeNotifier

import kotlinx.coroutines.flow.Flow
import v90.ReadOnlySharedFlow

@Keep
object ApiImpl : IWeatherApi {
    /**
     * Assigned only inside getApi; every read goes through getApi so the lateinit field is never
     * read before it is set.
     */
    private lateinit var api: IWeatherApi

    override fun getWeather(context: Context): Weather? = runCatching {
        require(hasWeatherApp(context))
        require(WeatherAppPackages.resolveWeatherApp(context) != null)
        getApi(context).getWeather(context)
    }.getOrNull()

    override fun getWeather(context: Context, key: String): Weather? = runCatching {
        require(hasWeatherApp(context))
        require(WeatherAppPackages.resolveWeatherApp(context) != null)
        getApi(context).getWeather(context, key)
    }.getOrNull()

    // Picks the backend once (AppSearch or content resolver) and caches it.
    private fun getApi(context: Context): IWeatherApi {
        // The backend is chosen only on the first call, so a later change in
        // WeatherAppSearch.isUsed does not switch backends for the life of this object.
        if (!::api.isInitialized) {
            api = if (WeatherAppSearch.isUsed(context)) {
                Log.d("WPI2","app search api")
                WeatherAppSearchApi
            } else {
                Log.d("WPI2","cr api")
                WeatherCrApi
            }
        }
        return api
    }

    override fun getAllWeather(context: Context): List<Weather> = runCatching {
        require(hasWeatherApp(context))
        require(WeatherAppPackages.resolveWeatherApp(context) != null)
        // orEmpty turns a null list into an empty one, and any thrown exception also ends as an
        // empty list through getOrDefault.
        getApi(context).getAllWeather(context).orEmpty()
    }.getOrDefault(emptyList())

    override fun getCurrentLocationWeather(context: Context): Weather? = runCatching {
        require(hasWeatherApp(context))
        require(WeatherAppPackages.resolveWeatherApp(context) != null)
        getApi(context).getCurrentLocationWeather(context)
    }.getOrNull()

    override fun getTempScale(context: Context): TempUnit? = runCatching {
        require(hasWeatherApp(context))
        require(WeatherAppPackages.resolveWeatherApp(context) != null)
        // A backend answer of null falls back to CELSIUS, while a failed guard or exception still
        // yields null, so callers can tell "no app" from "no preference".
        getApi(context).getTempScale(context) ?: TempUnit.CELSIUS
    }.getOrNull()

    override fun hasWeatherApp(context: Context): Boolean {
        val packageName = WeatherAppPackages.getWeatherPackageName(context)
        // Only NameNotFoundException is caught here; other exceptions leave this method, though
        // the query methods catch them in runCatching.
        return try {
            val packageInfo = context.packageManager.getPackageInfo(
                packageName,
                PackageManager.GET_META_DATA
            )
            // True only when the package is installed and its ApplicationInfo reports it enabled;
            // an installed but disabled app counts as absent.
            packageInfo != null
                    && context.packageManager.getApplicationInfo(
                packageName,
                PackageManager.GET_META_DATA
            ).enabled
        } catch (e: PackageManager.NameNotFoundException) {
            Log.e("WPI2", e.localizedMessage)
            false
        }
    }

    override suspend fun notifyChange(context: Context, intent: Intent) {
        // No app checks are made before forwarding to ChangeNotifier.
        ChangeNotifier.notifyChange(context, intent)
    }

    override fun observeChange(): Flow<Intent?> {
        // Builds a new ReadOnlySharedFlow around d30.ChangeIntents.flow on each call, with no app
        // checks.
        return ReadOnlySharedFlow(d30.ChangeIntents.flow)
    }

    override fun supportAQI(context: Context): Boolean {
        // Feature support defaults to false when the app is missing or unresolved, or when any
        // step throws; the two methods below follow the same rule.
        return runCatching {
            require(hasWeatherApp(context))
            require(WeatherAppPackages.resolveWeatherApp(context) != null)
            getApi(context).supportAQI(context)
        }.getOrDefault(false)
    }

    override fun supportFineDust(context: Context): Boolean {
        return runCatching {
            require(hasWeatherApp(context))
            require(WeatherAppPackages.resolveWeatherApp(context) != null)
            getApi(context).supportFineDust(context)
        }.getOrDefault(false)
    }

    override fun supportUltraFineDust(context: Context): Boolean {
        return runCatching {
            require(hasWeatherApp(context))
            require(WeatherAppPackages.resolveWeatherApp(context) != null)
            getApi(context).supportUltraFineDust(context)
        }.getOrDefault(false)
    }
}
