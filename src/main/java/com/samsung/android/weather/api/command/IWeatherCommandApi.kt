/*
 * Declares commands that open weather app screens: settings, a location's detail, search, the
 * locations list and adding the current location, plus a refresh request. Most screens have a
 * launching method that returns an Int result code. They also have a create method that returns an
 * Intent, or null, for callers that start the activity themselves. The launching methods declare
 * NameNotFoundException.
 */
package com.samsung.android.weather.api.command

import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.annotation.Keep

@Keep
interface IWeatherCommandApi {

    @Throws(PackageManager.NameNotFoundException::class)
    fun goToSetting(context: Context, options: ActivityOptions? = null): Int

    fun createSettingIntent(context: Context): Intent?

    @Throws(PackageManager.NameNotFoundException::class)
    fun goToDetail(
        context: Context,
        key: String,
        icon: Int,
        sunrise: Long,
        sunset: Long,
        anchor: WeatherAnchor? = null,
        options: ActivityOptions? = null
    ): Int

    /**
     * Takes the same location data as goToDetail, but without options. The null defaults on anchor
     * and options apply to Kotlin callers only; Java callers must pass every argument.
     */
    fun createDetailIntent(
        context: Context,
        key: String,
        icon: Int,
        sunrise: Long,
        sunset: Long,
        anchor: WeatherAnchor? = null
    ): Intent?

    @Throws(PackageManager.NameNotFoundException::class)
    fun gotoSearch(context: Context, options: ActivityOptions? = null): Int

    fun createSearchIntent(context: Context): Intent?

    @Throws(PackageManager.NameNotFoundException::class)
    fun goToLocations(context: Context, options: ActivityOptions? = null): Int

    fun createLocationsIntent(context: Context): Intent?

    @Throws(PackageManager.NameNotFoundException::class)
    fun addCurrentLocation(context: Context, options: ActivityOptions? = null): Int

    @Throws(PackageManager.NameNotFoundException::class)
    fun addCurrentLocationWithoutNavigation(context: Context, options: ActivityOptions? = null): Int

    /**
     * A single Boolean chooses the navigation behaviour here, whereas the launching side splits it
     * into two methods.
     */
    fun createAddCurrentIntent(context: Context, navigate: Boolean): Intent?

    @Throws(PackageManager.NameNotFoundException::class)
    fun refresh(context: Context): Boolean
}
