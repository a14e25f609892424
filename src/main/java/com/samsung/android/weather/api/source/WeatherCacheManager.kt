package com.samsung.android.weather.api.source

import androidx.annotation.Keep
import com.samsung.android.weather.api.entity.profile.Profile
import com.samsung.android.weather.api.entity.settings.Setting
import com.samsung.android.weather.api.entity.weather.Weather
import com.samsung.android.weather.api.entity.weather.isCurrentLocation
import java.util.concurrent.CopyOnWriteArrayList

@Keep
class WeatherCacheManager : WeatherStorageApi {

    /**
     * Each cache stays null until its first update.
     */
    private var profileCache: CopyOnWriteArrayList<Profile>? = null
    private var settingCache: CopyOnWriteArrayList<Setting>? = null
    private var weatherCache: CopyOnWriteArrayList<Weather>? = null

    /**
     * Returns the live cache list, not a copy; updateWeather swaps in a new list, so earlier
     * callers keep the list they got.
     */
    override fun getWeather(): List<Weather>? = weatherCache

    override fun getWeather(key: String): Weather? {
        val weather = getWeather() ?: return null
        return weather.find { it.location.key == key }
    }

    override fun getCurrentWeather(): Weather? {
        val weather = getWeather() ?: return null
        return weather.find { it.location.isCurrentLocation }
    }

    override fun getFavoriteWeather(): Weather? {
        val weather = getWeather() ?: return null
        return weather.find { it.location.isFavorite }
    }

    /**
     * Null until updateProfile runs; the list holds at most one entry, and any throwable yields
     * null.
     */
    override fun getProfile() = profileCache?.let {
        try {
            it.firstOrNull()
        } catch (throwable: Throwable) {
            null
        }
    }

    override fun getSetting() = settingCache?.let {
        try {
            it.firstOrNull()
        } catch (throwable: Throwable) {
            null
        }
    }

    override fun updateProfile(profile: Profile) {
        profileCache = CopyOnWriteArrayList(listOf(profile))
    }

    override fun updateSetting(setting: Setting) {
        settingCache = CopyOnWriteArrayList(listOf(setting))
    }

    override fun updateWeather(weathers: List<Weather>): Int {
        // The filled list replaces the old one in one step; empty input leaves an empty list,
        // not null.
        weatherCache = CopyOnWriteArrayList(weathers)
        // Always reports one successful update
        return 1
    }

}
