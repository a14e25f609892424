/*
 * Reads the corporate app record, the weather profile and the settings for the calling context.
 * Each method first calls InsideApiImpl.checkAccess and wraps its whole body in runCatching. Any
 * throwable, whether from the access check or the data source, therefore becomes a null result
 * rather than propagating. Profile and settings come from AppSearchSource when
 * WeatherAppSearch.isUsed is true, and from ResolverApi otherwise. The "WPI2" debug logs record
 * which path ran.
 */
package com.samsung.android.weather.api

import android.content.Context
import android.util.Log
import androidx.annotation.Keep
import appsearch.AppSearchSource
import com.samsung.android.weather.api.entity.CorpApp
import com.samsung.android.weather.api.entity.profile.WeatherProfile
import com.samsung.android.weather.api.entity.settings.WeatherSetting
import insideapi.InsideApiImpl
import weatherapp.WeatherAppSearch
import resolver.ResolverApi

@Keep
object WeatherInsideApi {

    private val delegate = InsideApiImpl

    fun getCorpApp(context: Context): CorpApp? {
        return runCatching {
            delegate.checkAccess(context)
            val preferences = context.getSharedPreferences("CorpAppInfoStore", Context.MODE_PRIVATE)
            // A negative key means no corporate app has been stored
            val corpKey = preferences.getInt("corpKey", -1).takeIf { it >= 0 }
            if (corpKey != null) {
                // The name and package come from the caller's own context; both permission ints
                // default to 0 when they were never stored.
                CorpApp(
                    context.applicationInfo.name,
                    context.packageName,
                    corpKey,
                    preferences.getInt("dataPermission", 0),
                    preferences.getInt("commandPermission", 0)
                )
            } else {
                null
            }
        }.getOrNull()
    }

    fun getProfile(context: Context): WeatherProfile? {
        return runCatching {
            delegate.checkAccess(context)
            if (WeatherAppSearch.isUsed(context)) {
                Log.d("WPI2", "app search api")
                AppSearchSource.getWeatherData(context)?.profile
            } else {
                Log.d("WPI2", "cr api")
                ResolverApi.getProfile(context)
            }
        }.getOrNull()
    }

    fun getSettings(context: Context): WeatherSetting? {
        return runCatching {
            delegate.checkAccess(context)
            if (WeatherAppSearch.isUsed(context)) {
                Log.d("WPI2", "app search api")
                AppSearchSource.getWeatherData(context)?.setting
            } else {
                Log.d("WPI2", "cr api")
                // The resolver path needs the profile first, because its countryCode and
                // oneUiVersion are passed to getSetting; a failure in either call yields null.
                val profile = ResolverApi.getProfile(context)
                val oneUiVersion = profile.oneUiVersion
                ResolverApi.getSetting(context, profile.countryCode, oneUiVersion)
            }
        }.getOrNull()
    }
}
