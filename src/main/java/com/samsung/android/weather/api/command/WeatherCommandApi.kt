/*
 * Singleton implementation of IWeatherCommandApi that forwards every call unchanged to
 * CommandApiImpl. No method adds checks, defaults or error handling. Result codes, null intents
 * and NameNotFoundException therefore reach callers exactly as the delegate produces them. The
 * launching overrides repeat @Throws so Java callers see the checked exception.
 */
package com.samsung.android.weather.api.command

import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.annotation.Keep
import com.samsung.android.weather.api.command.impl.CommandApiImpl

@Keep
object WeatherCommandApi : IWeatherCommandApi {
    /**
     * Bound once, when the object is first initialized; every command shares this delegate.
     */
    private val delegate = CommandApiImpl

    @Throws(PackageManager.NameNotFoundException::class)
    override fun goToSetting(context: Context, options: ActivityOptions?): Int =
        delegate.goToSetting(context, options)

    override fun createSettingIntent(context: Context): Intent? =
        delegate.createSettingIntent(context)

    /**
     * Overrides cannot redeclare default values, so anchor and options still default to null for
     * Kotlin callers through the interface declaration.
     */
    @Throws(PackageManager.NameNotFoundException::class)
    override fun goToDetail(
        context: Context,
        key: String,
        icon: Int,
        sunrise: Long,
        sunset: Long,
        anchor: WeatherAnchor?,
        options: ActivityOptions?
    ): Int = delegate.goToDetail(context, key, icon, sunrise, sunset, anchor, options)

    override fun createDetailIntent(
        context: Context,
        key: String,
        icon: Int,
        sunrise: Long,
        sunset: Long,
        anchor: WeatherAnchor?
    ): Intent? = delegate.createDetailIntent(context, key, icon, sunrise, sunset, anchor)


    /**
     * The lowercase t in gotoSearch matches the interface name, so renaming one side breaks the
     * override.
     */
    @Throws(PackageManager.NameNotFoundException::class)
    override fun gotoSearch(context: Context, options: ActivityOptions?): Int =
        delegate.gotoSearch(context, options)

    override fun createSearchIntent(context: Context): Intent? =
        delegate.createSearchIntent(context)

    @Throws(PackageManager.NameNotFoundException::class)
    override fun goToLocations(context: Context, options: ActivityOptions?): Int =
        delegate.goToLocations(context, options)

    override fun createLocationsIntent(context: Context): Intent? =
        delegate.createLocationsIntent(context)

    @Throws(PackageManager.NameNotFoundException::class)
    override fun addCurrentLocation(context: Context, options: ActivityOptions?): Int =
        delegate.addCurrentLocation(context, options)

    /**
     * Differs from addCurrentLocation only in which delegate method it calls; the arguments and
     * return type are the same.
     */
    @Throws(PackageManager.NameNotFoundException::class)
    override fun addCurrentLocationWithoutNavigation(
        context: Context,
        options: ActivityOptions?
    ): Int =
        delegate.addCurrentLocationWithoutNavigation(context, options)

    override fun createAddCurrentIntent(context: Context, navigate: Boolean): Intent? =
        delegate.createAddCurrentIntent(context, navigate)

    /**
     * Unlike the other commands, this returns a Boolean rather than an Int result code.
     */
    @Throws(PackageManager.NameNotFoundException::class)
    override fun refresh(context: Context): Boolean = delegate.refresh(context)
}
