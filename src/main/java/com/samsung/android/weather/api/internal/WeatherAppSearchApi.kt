/*
 * Answers weather queries from the stored AppSearch data and asks WeatherFallbackSource whenever
 * that yields null. Keyed lookup, temperature scale and the capability flags go through
 * getWeatherData, which builds a WeatherData from one stored document. The no-key and list queries
 * read AppSearchWeatherSource directly instead. The package check, change notification and change
 * flow touch neither source.
 */
package com.samsung.android.weather.api.internal

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.support.v4.media.session.a_2
import android.util.Log
import androidx.annotation.Keep
import appsearch.AppSearchWeatherSource
import com.bumptech.glide.c_2
import com.samsung.android.weather.api.IWeatherApi
import com.samsung.android.weather.api.entity.WeatherData
import com.samsung.android.weather.api.entity.weather.TempUnit
import com.samsung.android.weather.api.entity.weather.Weather
import converter.SettingsConverter
import events.ChangeEvents
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asSharedFlow
import mapper.WeatherDocumentMapper
import notifier.ChangeNotifier
import provider.WeatherFallbackSource
import temperature.CelsiusUnit
import temperature.FahrenheitUnit
import weatherapp.ActiveCpResolver
import weatherapp.WeatherAppPackages

/**
 * Reads weather data from the stored AppSearch documents and falls back to [WeatherFallbackSource].
 */
@Keep
object WeatherAppSearchApi : IWeatherApi {

    /**
     * A key with no matching location, or no stored document at all, falls through to the fallback
     * lookup with the same key.
     */
    @Throws(IOException::class)
    override fun getWeather(context: Context, key: String): Weather? =
        getWeatherData(context)?.weathers?.firstOrNull { it.location.key == key }
            ?: WeatherFallbackSource.getWeather(context, key)

    @Throws(IOException::class)
    override fun getWeather(context: Context): Weather? =
        AppSearchWeatherSource.getWeathers(context)?.getOrNull(0)
            ?: WeatherFallbackSource.getAllWeather(context)?.getOrNull(0)

    /**
     * A non-null but empty list from AppSearchWeatherSource is returned as is. Only null reaches
     * the fallback, and a null there becomes an empty list.
     */
    @Throws(IOException::class)
    override fun getAllWeather(context: Context): List<Weather> =
        AppSearchWeatherSource.getWeathers(context)
            ?: WeatherFallbackSource.getAllWeather(context)
            ?: emptyList()

    /**
     * If the AppSearch list exists but has no current location, the fallback list is searched too.
     * A current location held only there is still found.
     */
    @Throws(IOException::class)
    override fun getCurrentLocationWeather(context: Context): Weather? =
        AppSearchWeatherSource.getWeathers(context)?.firstOrNull { it.location.isCurrent }
            ?: WeatherFallbackSource.getAllWeather(context)?.firstOrNull { it.location.isCurrent }

    /**
     * Any null along the setting and units chain, including a missing document, selects the
     * fallback unit.
     */
    override fun getTempScale(context: Context): TempUnit =
        getWeatherData(context)?.setting?.units?.tempUnit?.let {
            when (it) {
                CelsiusUnit -> TempUnit.CELSIUS
                FahrenheitUnit -> TempUnit.FAHRENHEIT
            }
        } ?: WeatherFallbackSource.getTempUnit(context)

    /**
     * A missing package makes getPackageInfo throw NameNotFoundException, which returns false. An
     * installed but disabled app also gives false, through the enabled flag.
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
     * Each call wraps the same ChangeEvents.flow in a read-only view, so all observers share one
     * stream.
     */
    override fun observeChange(): Flow<Unit> = ChangeEvents.flow.asSharedFlow()

    /**
     * A null profile or flag uses the fallback answer, and the two dust checks below follow the
     * same pattern.
     */
    @Throws(IOException::class)
    override fun supportAQI(context: Context): Boolean =
        getWeatherData(context)?.profile?.supportAQI
            ?: WeatherFallbackSource.supportsAqi(context)

    @Throws(IOException::class)
    override fun supportFineDust(context: Context): Boolean =
        getWeatherData(context)?.profile?.supportFindDust
            ?: WeatherFallbackSource.supportsFineDust(context)

    @Throws(IOException::class)
    override fun supportUltraFineDust(context: Context): Boolean =
        getWeatherData(context)?.profile?.supportUltraFindDust
            ?: WeatherFallbackSource.supportsUltraFineDust(context)

    /** Builds the weather data from the stored AppSearch document, or null when there is none. */
    internal fun getWeatherData(context: Context): WeatherData? {
        val weatherDataDocument = c_2.readWeatherDocument(context) ?: return null
        val profile = a_2.toWeatherProfile(weatherDataDocument.profileDocument)
        val settingsDoc = weatherDataDocument.settings
        // activeCp is set before the weather documents are mapped, because every mapped Weather
        // receives this same setting object. The profile is built first because the resolver needs
        // it.
        val setting = SettingsConverter.toWeatherSetting(settingsDoc).also {
            it.activeCp = ActiveCpResolver.resolve(settingsDoc.cpId, settingsDoc.cpName, profile)
        }
        return WeatherData(weatherDataDocument.weatherDocuments.map {
            WeatherDocumentMapper.toWeather(context, it, setting, profile)
        }, setting, profile)
    }
}
