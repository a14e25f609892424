/*
 * Loads the stored weather for a key through WeatherHelper and exposes it either as single
 * current-observation entities or as lists built from daily or hourly observations. Single getters
 * return null, and list getters an empty list, when no weather exists for the key. The
 * precipitation and wind lists build unit objects from the stored settings and pass both the
 * source unit and the display unit to each entity factory. The permission, notify and
 * feature-support calls first ask PackageManager whether the weather package is installed and
 * enabled. If it is not, they return an empty string or false, or skip the notification. The
 * feature checks also log and turn any failure from FeatureChecker into false.
 */
package com.samsung.android.weather.api

import E5.Initializer

import Mj.WeatherHelper
import Mj.WidgetNotifier

import a.UnitFactory

import android.content.Context
import android.content.pm.PackageManager
import android.support.v4.media.session.PrecipitationFactory
import android.text.format.DateFormat
import android.util.Log

import androidx.annotation.Keep

import bj.R

import com.bumptech.glide.WindFactory
import com.google.android.gms.internal.auth.NumberUtils
import com.samsung.android.weather.api.entity.settings.toDisplayUnit
import com.samsung.android.weather.api.entity.weather.AQI
import com.samsung.android.weather.api.entity.weather.ActivityForecast
import com.samsung.android.weather.api.entity.weather.DewPoint
import com.samsung.android.weather.api.entity.weather.Humidity
import com.samsung.android.weather.api.entity.weather.MoonPhase
import com.samsung.android.weather.api.entity.weather.Moonrise
import com.samsung.android.weather.api.entity.weather.Moonset
import com.samsung.android.weather.api.entity.weather.PM10
import com.samsung.android.weather.api.entity.weather.PM25
import com.samsung.android.weather.api.entity.weather.Precipitation
import com.samsung.android.weather.api.entity.weather.Pressure
import com.samsung.android.weather.api.entity.weather.Sunrise
import com.samsung.android.weather.api.entity.weather.Sunset
import com.samsung.android.weather.api.entity.weather.UV
import com.samsung.android.weather.api.entity.weather.Visibility
import com.samsung.android.weather.api.entity.weather.Wind
import com.samsung.android.weather.api.entity.weather.getIndex

import Dj.StorageHolder
import Ed.StorageFactory
import Kj.FeatureChecker
import Pe.IndexFormatter

import java.util.TimeZone

import sk.Api

/**
 * The object keeps no state of its own, so every call looks up the weather again and sees the
 * latest stored data.
 */
@Keep
object WeatherCompatApi {
    /**
     * This overload passes a fixed partner code to the helper. Use the three-argument overload
     * below to supply a different code.
     */
    @Api
    fun addDeviceQueryParameter(context: Context, url: String): String {
        return WeatherHelper.addQueryParameter(context, "samsung_widget", url)
    }

    fun addDeviceQueryParameter(context: Context, partnerCode: String, url: String): String {
        return WeatherHelper.addQueryParameter(context, partnerCode, url)
    }

    /**
     * Missing weather gives null here rather than an empty list. Otherwise the helper keeps only
     * the forecasts that pass its shared activity filter.
     */
    fun getActivityForecast(context: Context, key: String): List<ActivityForecast>? {
        return WeatherHelper.getWeather(context, key)?.let { weather ->
            WeatherHelper.getActivityForecasts(weather, WeatherHelper.activityForecastFilter)
        }
    }

    /**
     * Like the other single-value getters, this returns the field read straight off the current
     * observation, or null when the weather lookup finds nothing.
     */
    fun getAqi(context: Context, key: String): AQI? {
        return WeatherHelper.getWeather(context, key)?.currentObservation?.aqi
    }

    fun getDailyPrecipitation(context: Context, key: String): List<Precipitation> {
        return WeatherHelper.getWeather(context, key)?.let { weather ->
            val setting = WeatherHelper.getSetting(context)
            // Units come from the stored unit type and the setting's active provider code. The
            // display units are derived separately, and both are handed to the factories below.
            val unit = UnitFactory.createUnits(setting.units.unitType.value, setting.activeCp)
            val displayUnit = setting.toDisplayUnit()
            ArrayList<Precipitation>().apply {
                // The result has exactly one entry per daily observation, in order. For example,
                // three days give today's current-precipitation entry followed by two entries
                // built from the next days' conditions.
                weather.dailyObservations.forEachIndexed { index, observation ->
                    add(
                        if (index == 0) {
                            // Day 0 is built from the whole weather object rather than from its
                            // own daily observation.
                            UnitFactory.createCurrentPrecipitation(
                                context, weather,
                                displayUnit.probabilityUnit,
                                unit.precipitationAmountUnit,
                                displayUnit.precipitationAmountUnit
                            )
                        } else {
                            // Every later day passes its observation time and its day-condition
                            // entries at getIndex 0 and 47.
                            PrecipitationFactory.createPrecipitation(
                                context,
                                observation.time,
                                observation.dayCondition.getIndex(0),
                                observation.dayCondition.getIndex(47),
                                displayUnit.probabilityUnit,
                                unit.precipitationAmountUnit,
                                displayUnit.precipitationAmountUnit
                            )
                        }
                    )
                }
            }
        } ?: emptyList()
    }

    /**
     * Each daily observation yields one sunrise/sunset pair in the same order, and the title
     * strings are read from resources for every day.
     */
    fun getDailySunInfo(context: Context, key: String): List<Pair<Sunrise, Sunset>> {
        return WeatherHelper.getWeather(context, key)?.let { weather ->
            ArrayList<Pair<Sunrise, Sunset>>().apply {
                weather.dailyObservations.forEach { observation ->
                    add(
                        Pair(
                            Sunrise(
                                value = observation.time.sunRiseTime,
                                title = context.getString(R.string.life_index_sunrise),
                                subText = DateFormat.getTimeFormat(context).apply {
                                    // Times are formatted in the time zone of the current
                                    // observation, not the device's zone, and the same zone is
                                    // used for every day. A fresh formatter follows the device's
                                    // 12/24-hour preference.
                                    timeZone = TimeZone.getTimeZone(weather.currentObservation.time.timeZone)
                                }.format(observation.time.sunRiseTime),
                            ),
                            Sunset(
                                value = observation.time.sunSetTime,
                                title = context.getString(R.string.life_index_sunset),
                                subText = DateFormat.getTimeFormat(context).apply {
                                    timeZone = TimeZone.getTimeZone(weather.currentObservation.time.timeZone)
                                }.format(observation.time.sunSetTime),
                            )
                        )
                    )
                }
            }
        } ?: emptyList()
    }

    /**
     * Returns the read-permission name for the device type only while the weather package is
     * installed and enabled. In every other case it returns an empty string.
     */
    fun getDangerousPermission(context: Context): String {
        var hasWeatherApp = false
        var weatherAppEnabled = false
        val weatherPackage = WeatherHelper.getWeatherPackageName(context)
        try {
            // A missing package throws NameNotFoundException, which is caught below and logged, so
            // both flags stay false.
            hasWeatherApp = context.packageManager.getPackageInfo(weatherPackage, PackageManager.GET_META_DATA) != null
            if (hasWeatherApp) {
                weatherAppEnabled = context.packageManager.getApplicationInfo(weatherPackage, PackageManager.GET_META_DATA).enabled
            }
        } catch (e: PackageManager.NameNotFoundException) {
            Log.e("WPI", e.localizedMessage)
        }
        // Only the enabled flag decides the result, because it can become true only after the
        // package was found.
        if (weatherAppEnabled) {
            // Devices that report the watch system feature get the watch provider's permission
            // name instead.
            return if (context.packageManager.hasSystemFeature(PackageManager.FEATURE_WATCH)) {
                "com.samsung.android.watch.weather.provider.permission.READ_DANGEROUS_PROVIDER"
            } else {
                "com.samsung.android.weather.permission.READ_DANGEROUS_PROVIDER"
            }
        }
        return ""
    }

    fun getDewPoint(context: Context, key: String): DewPoint? {
        return WeatherHelper.getWeather(context, key)?.currentObservation?.dewpoint
    }

    /**
     * Hours whose condition has no entry at getIndex(27) are skipped, so the list can be shorter
     * than the hourly observations.
     */
    fun getHourlyHumidity(context: Context, key: String): List<Humidity> {
        return WeatherHelper.getWeather(context, key)?.let { weather ->
            ArrayList<Humidity>().apply {
                // intValue holds the same raw value converted by NumberUtils, and subText holds
                // its formatted text.
                weather.hourlyObservations.forEach { observation ->
                    observation.condition.getIndex(27)?.let { index ->
                        Humidity(
                            value = index.value,
                            intValue = NumberUtils.toIntValue(index.value),
                            title = context.getString(R.string.life_index_humidity),
                            subText = IndexFormatter.formatValue(context, index.value),
                            url = index.webUrl
                        )
                    }?.let { humidity ->
                        add(humidity)
                    }
                }
            }
        } ?: emptyList()
    }

    /**
     * Unlike the daily variant, every hour, including the first, is built from its own condition
     * entries at getIndex 0 and 47.
     */
    fun getHourlyPrecipitation(context: Context, key: String): List<Precipitation> {
        return WeatherHelper.getWeather(context, key)?.let { weather ->
            val setting = WeatherHelper.getSetting(context)
            val unit = UnitFactory.createUnits(setting.units.unitType.value, setting.activeCp)
            val displayUnit = setting.toDisplayUnit()
            ArrayList<Precipitation>().apply {
                weather.hourlyObservations.forEach { observation ->
                    add(
                        PrecipitationFactory.createPrecipitation(
                            context,
                            observation.time,
                            observation.condition.getIndex(0),
                            observation.condition.getIndex(47),
                            displayUnit.probabilityUnit,
                            unit.precipitationAmountUnit,
                            displayUnit.precipitationAmountUnit
                        )
                    )
                }
            }
        } ?: emptyList()
    }

    fun getHourlyWind(context: Context, key: String, activeCp: String): List<Wind> {
        return WeatherHelper.getWeather(context, key)?.let { weather ->
            val setting = WeatherHelper.getSetting(context)
            // Units use the activeCp argument rather than the stored setting's provider code,
            // which the precipitation lists use.
            val unit = UnitFactory.createUnits(setting.units.unitType.value, activeCp)
            val displayUnit = setting.toDisplayUnit()
            // Initializer runs before the storage is touched. The storage is created at most once
            // and is then reused through StorageHolder on later calls.
            Initializer.init(context)
            if (StorageHolder.storage == null) {
                StorageHolder.storage = StorageFactory.create()
            }
            // The throw fires only if the holder is still null right after the creation step.
            val storage = StorageHolder.storage
                ?: throw UninitializedPropertyAccessException("lateinit property storage has not been initialized")
            // Fall back to a default profile and persist it when none is stored yet
            val profile = storage.profile ?: WeatherHelper.createDefaultProfile().also {
                // The default profile is written back, so later calls read it from storage instead
                // of creating it again.
                storage.updateProfile(it)
            }
            ArrayList<Wind>().apply {
                // Hours whose condition has no entry at getIndex(18) are skipped.
                weather.hourlyObservations.forEach { observation ->
                    observation.condition.getIndex(18)?.let { index ->
                        if ("HUA" == activeCp) {
                            // Only when activeCp equals "HUA" is the wind built with the profile's
                            // oneUiVersion. Every other code uses the plain factory.
                            WindFactory.createWindWithOneUi(
                                context, profile.oneUiVersion,
                                index, unit.windSpeedUnit,
                                displayUnit.windSpeedUnit
                            )
                        } else {
                            WindFactory.createWind(
                                context, index,
                                unit.windSpeedUnit,
                                displayUnit.windSpeedUnit
                            )
                        }
                    }?.let { wind ->
                        add(wind)
                    }
                }
            }
        } ?: emptyList()
    }

    fun getHumidity(context: Context, key: String): Humidity? {
        return WeatherHelper.getWeather(context, key)?.currentObservation?.humidity
    }

    fun getMoonPhase(context: Context, key: String): MoonPhase? {
        return WeatherHelper.getWeather(context, key)?.currentObservation?.moonPhase
    }

    fun getMoonRise(context: Context, key: String): Moonrise? {
        return WeatherHelper.getWeather(context, key)?.currentObservation?.moonrise
    }

    fun getMoonSet(context: Context, key: String): Moonset? {
        return WeatherHelper.getWeather(context, key)?.currentObservation?.moonset
    }

    fun getPM10(context: Context, key: String): PM10? {
        return WeatherHelper.getWeather(context, key)?.currentObservation?.pm10
    }

    fun getPM25(context: Context, key: String): PM25? {
        return WeatherHelper.getWeather(context, key)?.currentObservation?.pm25
    }

    fun getPrecipitation(context: Context, key: String): Precipitation? {
        return WeatherHelper.getWeather(context, key)?.currentObservation?.precipitation
    }

    fun getPressure(context: Context, key: String): Pressure? {
        return WeatherHelper.getWeather(context, key)?.currentObservation?.pressure
    }

    fun getSunRise(context: Context, key: String): Sunrise? {
        return WeatherHelper.getWeather(context, key)?.currentObservation?.sunrise
    }

    fun getSunSet(context: Context, key: String): Sunset? {
        return WeatherHelper.getWeather(context, key)?.currentObservation?.sunset
    }

    fun getUV(context: Context, key: String): UV? {
        return WeatherHelper.getWeather(context, key)?.currentObservation?.uv
    }

    fun getVisibility(context: Context, key: String): Visibility? {
        return WeatherHelper.getWeather(context, key)?.currentObservation?.visibility
    }

    fun getWind(context: Context, key: String): Wind? {
        return WeatherHelper.getWeather(context, key)?.currentObservation?.wind
    }

    /**
     * Uses the same package check as the other calls, but returns the enabled flag directly. A
     * missing package is logged and yields false.
     */
    fun hasWeatherApp(context: Context): Boolean {
        val weatherPackage = WeatherHelper.getWeatherPackageName(context)
        try {
            if (context.packageManager.getPackageInfo(weatherPackage, PackageManager.GET_META_DATA) != null) {
                return context.packageManager.getApplicationInfo(weatherPackage, PackageManager.GET_META_DATA).enabled
            }
        } catch (e: PackageManager.NameNotFoundException) {
            Log.e("WPI", e.localizedMessage)
        }
        return false
    }

    /**
     * Widgets are notified only when the weather package is installed and enabled. Otherwise the
     * call returns without doing anything.
     */
    suspend fun notifyChanged(context: Context) {
        var hasWeatherApp = false
        var weatherAppEnabled = false
        val weatherPackage = WeatherHelper.getWeatherPackageName(context)
        try {
            hasWeatherApp = context.packageManager.getPackageInfo(weatherPackage, PackageManager.GET_META_DATA) != null
            if (hasWeatherApp) {
                weatherAppEnabled = context.packageManager.getApplicationInfo(weatherPackage, PackageManager.GET_META_DATA).enabled
            }
        } catch (e: PackageManager.NameNotFoundException) {
            Log.e("WPI", e.localizedMessage)
        }
        if (weatherAppEnabled) {
            WidgetNotifier.notifyWidgets(context)
        }
    }

    /**
     * An expireTime of 0 never counts as expired. For example, expireTime 1000 with the clock at
     * 2000 returns true. Missing weather gives null, which the comparison with true turns into
     * false.
     */
    fun reachToRefreshTime(context: Context, key: String): Boolean {
        return WeatherHelper.getWeather(context, key)?.let { weather ->
            0L != weather.currentObservation.time.expireTime && weather.currentObservation.time.expireTime < System.currentTimeMillis()
        } == true
    }

    /**
     * Returns true only when the weather package is enabled and FeatureChecker reports exactly 1.
     * Any other code returns false.
     */
    fun supportAQI(context: Context): Boolean {
        var hasWeatherApp = false
        var weatherAppEnabled = false
        val weatherPackage = WeatherHelper.getWeatherPackageName(context)
        try {
            hasWeatherApp = context.packageManager.getPackageInfo(weatherPackage, PackageManager.GET_META_DATA) != null
            if (hasWeatherApp) {
                weatherAppEnabled = context.packageManager.getApplicationInfo(weatherPackage, PackageManager.GET_META_DATA).enabled
            }
        } catch (e: PackageManager.NameNotFoundException) {
            Log.e("WPI", e.localizedMessage)
        }
        // Because && short-circuits, FeatureChecker runs only for an enabled package. Any
        // exception it throws is logged and mapped to false.
        return weatherAppEnabled && runCatching {
            1 == FeatureChecker.checkAqi(context)
        }.onFailure {
            Log.e("WPI", "Please initialize the Weather API first.")
        }.getOrDefault(false)
    }

    /**
     * Has the same structure and failure handling as supportAQI, but asks the fine-dust check.
     */
    fun supportFineDust(context: Context): Boolean {
        var hasWeatherApp = false
        var weatherAppEnabled = false
        val weatherPackage = WeatherHelper.getWeatherPackageName(context)
        try {
            hasWeatherApp = context.packageManager.getPackageInfo(weatherPackage, PackageManager.GET_META_DATA) != null
            if (hasWeatherApp) {
                weatherAppEnabled = context.packageManager.getApplicationInfo(weatherPackage, PackageManager.GET_META_DATA).enabled
            }
        } catch (e: PackageManager.NameNotFoundException) {
            Log.e("WPI", e.localizedMessage)
        }
        return weatherAppEnabled && runCatching {
            1 == FeatureChecker.checkFineDust(context)
        }.onFailure {
            Log.e("WPI", "Please initialize the Weather API first.")
        }.getOrDefault(false)
    }

    /**
     * Has the same structure and failure handling as supportAQI, but asks the ultra-fine-dust
     * check.
     */
    fun supportUltraFineDust(context: Context): Boolean {
        var hasWeatherApp = false
        var weatherAppEnabled = false
        val weatherPackage = WeatherHelper.getWeatherPackageName(context)
        try {
            hasWeatherApp = context.packageManager.getPackageInfo(weatherPackage, PackageManager.GET_META_DATA) != null
            if (hasWeatherApp) {
                weatherAppEnabled = context.packageManager.getApplicationInfo(weatherPackage, PackageManager.GET_META_DATA).enabled
            }
        } catch (e: PackageManager.NameNotFoundException) {
            Log.e("WPI", e.localizedMessage)
        }
        return weatherAppEnabled && runCatching {
            1 == FeatureChecker.checkUltraFineDust(context)
        }.onFailure {
            Log.e("WPI", "Please initialize the Weather API first.")
        }.getOrDefault(false)
    }
}
