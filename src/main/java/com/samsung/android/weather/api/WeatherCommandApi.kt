/*
 * Lets a client app open weather app screens and ask the weather app to refresh or reorder its
 * data, using intents aimed at the weather app's package. The UI methods build an action intent
 * and go through startActivity. startActivity checks that the UI can be shown, that the core is
 * available, that commandLevel is at least 1 and that the caller has a positive external-from
 * value, then returns a numeric result code. The refresh and reorder methods first check that the
 * weather app package is installed and enabled and that the core is available. They act only when
 * commandLevel is at least 2.
 */
package com.samsung.android.weather.api

import caller.CallerVerifier

import cards.EventCardState

import core.WeatherApiCore

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.util.Log

import androidx.annotation.Keep
import androidx.appcompat.widget.ConcatLog

import com.samsung.android.weather.api.entity.weather.getObservationExpireTime

import provider.ContentUriSource

import weatherapp.WeatherAppInfo

import fu.AlertLogger as WeatherLog

@Keep
object WeatherCommandApi {

    /**
     * These extra keys are read by the weather app. directRefresh sends the caller under PACKAGE,
     * while the other intents use FROM.
     */
    private const val LOCATION = "location_key"
    private const val FROM = "from"
    private const val ANCHOR_TYPE = "type"
    private const val EXTERNAL_FROM = "externalFrom"
    private const val PACKAGE = "PACKAGE"
    private const val PACKAGE_NAME = "package_name"

    /**
     * Weather UI for Search View
     * @param context application context
     * @return result code
     */
    fun gotoSearch(context: Context): Int {
        val intent = Intent()
        intent.action = "com.samsung.android.weather.intent.action.SEARCH"
        // The search, location list and detail screens reuse an existing instance via CLEAR_TOP
        // and SINGLE_TOP, while the current-location and settings screens clear the task instead.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        return startActivity(context, intent)
    }

    /**
     * Weather UI for Location List View
     * @param context application context
     * @return result code
     */
    fun goToLocations(context: Context): Int {
        val intent = Intent()
        intent.action = "com.samsung.android.weather.intent.action.CITYLIST"
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        return startActivity(context, intent)
    }

    /**
     * Weather UI for Current GPS Configuration
     * @param context application context
     * @return result code
     */
    fun goToUseCurrentLocation(context: Context): Int {
        val intent = Intent()
        intent.action = "com.samsung.android.weather.intent.action.USE_CURRENT_LOCATION"
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        return startActivity(context, intent)
    }

    /**
     * Weather UI for Weather Settings View
     * @param context application context
     * @return result code
     */
    fun goToSetting(context: Context): Int {
        val intent = Intent()
        intent.action = "com.samsung.android.weather.intent.action.SETTING"
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        return startActivity(context, intent)
    }

    /**
     * Weather UI for Location Detail View
     * @param context application context
     * @param key location key
     * @param anchor to be scrolled
     * @return result code
     */
    fun goToDetail(
        context: Context,
        key: String,
        anchor: WeatherDetailAnchor? = null
    ): Int {
        val intent = Intent()
        intent.action = "com.samsung.android.weather.intent.action.DETAIL"
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        intent.putExtra(LOCATION, key)
        // The anchor type is added only when an anchor is given; without one, the intent carries
        // just the location key.
        anchor?.let { intent.putExtra(ANCHOR_TYPE, it.type) }
        return startActivity(context, intent)
    }

    /**
     * refresh Data
     * @param context application context
     * @return whether a refresh request was sent
     */
    fun refresh(context: Context): Boolean {
        // target becomes true only when the weather app package exists and is enabled. A
        // NameNotFoundException is logged and leaves it false.
        var target = false
        val pkg = WeatherAppInfo.getPackageName(context)
        try {
            var enable = false
            if (context.packageManager.getPackageInfo(pkg, PackageManager.GET_META_DATA) != null
            ) {
                enable = context.packageManager.getApplicationInfo(
                    pkg,
                    PackageManager.GET_META_DATA
                ).enabled
            }
            if (enable) {
                target = true
            }
        } catch (e: PackageManager.NameNotFoundException) {
            Log.e("WPI", e.localizedMessage)
        }
        if (!target) {
            return false
        }
        if (!WeatherApiCore.isAvailable(context)) {
            return false
        }
        // The interval broadcast is tried first, and a direct refresh is sent only if it returns
        // false. Both apply the same permission checks, so the fallback only helps when no
        // receiver matches the interval action.
        if (intervalRefresh(context)) {
            return true
        }
        return directRefresh(context)
    }

    private fun intervalRefresh(context: Context): Boolean {
        // A commandLevel under 2, or an external-from value of 0 or less, returns false without
        // sending anything.
        if (2 > WeatherInsideCache.commandLevel) {
            WeatherLog.log("has no refresh permission ", context.packageName, "WPI")
            return false
        }
        val pkgName = context.packageName
        val externalFrom = CallerVerifier.getExternalFrom(context, pkgName)
        if (externalFrom <= 0) {
            WeatherLog.log("has no refresh permission ", context.packageName, "WPI")
            return false
        }

        val intent = Intent()
        intent.action = "com.samsung.android.weather.action.INTERVAL_REFRESH"
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        intent.putExtra(FROM, context.packageName)
        intent.putExtra(EXTERNAL_FROM, externalFrom)

        // The package filter limits the query to the weather app. The intent is then sent once per
        // resolved receiver, addressed to that receiver's package, and an empty result returns
        // false.
        intent.setPackage(WeatherAppInfo.getPackageName(context))
        val packageManager = context.packageManager
        val intentList =
            queryBroadcastReceivers(packageManager, intent, PackageManager.MATCH_ALL)
        if (intentList.size == 0) {
            Log.e("WPI", "No target package found to resolve the intent!")
            return false
        }
        for (iInfo in intentList) {
            val pkgName = iInfo.activityInfo.packageName
            intent.setPackage(pkgName)
            context.sendBroadcast(intent)
        }
        return true
    }

    private fun directRefresh(context: Context): Boolean {
        if (2 > WeatherInsideCache.commandLevel) {
            WeatherLog.log("has no refresh permission ", context.packageName, "WPI")
            return false
        }
        val pkgName = context.packageName
        val externalFrom = CallerVerifier.getExternalFrom(context, pkgName)
        if (externalFrom <= 0) {
            WeatherLog.log("has no refresh permission ", context.packageName, "WPI")
            return false
        }

        val intent = Intent()
        // This uses the same checks and delivery as intervalRefresh, but with the daemon's refresh
        // action and the caller's package under PACKAGE instead of FROM.
        intent.action = "com.samsung.android.weather.daemon.REQUEST_LOCATION_WEATHER_DATA_REFRESH"
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        intent.putExtra(PACKAGE, context.packageName)
        intent.putExtra(EXTERNAL_FROM, externalFrom)

        intent.setPackage(WeatherAppInfo.getPackageName(context))
        val packageManager = context.packageManager
        val intentList =
            queryBroadcastReceivers(packageManager, intent, PackageManager.MATCH_ALL)
        if (intentList.size == 0) {
            Log.e("WPI", "No target package found to resolve the intent!")
            return false
        }
        for (iInfo in intentList) {
            val pkgName = iInfo.activityInfo.packageName
            intent.setPackage(pkgName)
            context.sendBroadcast(intent)
        }
        return true
    }

    /**
     * This wrapper keeps the deprecation suppression for PackageManager.queryBroadcastReceivers in
     * one place.
     */
    @Suppress("DEPRECATION")
    private fun queryBroadcastReceivers(
        pm: PackageManager,
        intent: Intent,
        flags: Int
    ): List<ResolveInfo> {
        return pm.queryBroadcastReceivers(intent, flags)
    }

    /**
     * refresh observation Data
     * @param context application context
     * @return whether a refresh request was sent
     */
    fun refreshObservation(context: Context): Boolean {
        var target = false
        val pkg = WeatherAppInfo.getPackageName(context)
        try {
            var enable = false
            if (context.packageManager.getPackageInfo(pkg, PackageManager.GET_META_DATA) != null
            ) {
                enable = context.packageManager.getApplicationInfo(
                    pkg,
                    PackageManager.GET_META_DATA
                ).enabled
            }
            if (enable) {
                target = true
            }
        } catch (e: PackageManager.NameNotFoundException) {
            Log.e("WPI", e.localizedMessage)
        }
        if (!target) {
            return false
        }
        if (!WeatherApiCore.isAvailable(context)) {
            return false
        }
        var isRequested = false
        val weatherInfo = WeatherAppInfo.getWeathers(context)
        // A missing weather record or expire time gives 0, which counts as not expired, so no
        // request is sent. Example: an expire time one minute before now triggers directRefresh,
        // while one a minute ahead returns false.
        val expireTime = weatherInfo?.getObservationExpireTime() ?: 0L
        val isExpired = 0L != expireTime && expireTime < System.currentTimeMillis()
        // Expired observations go straight to directRefresh; the interval broadcast used by
        // refresh is not tried here.
        if (isExpired) {
            // Returns true only when directRefresh sent a request.
            isRequested = directRefresh(context)
        }
        return isRequested
    }

    /**
     * set current location to top of the list
     * @param context application context
     */
    fun setCurrentLocationToTop(context: Context) {
        var target = false
        val pkg = WeatherAppInfo.getPackageName(context)
        try {
            var enable = false
            if (context.packageManager.getPackageInfo(pkg, PackageManager.GET_META_DATA) != null
            ) {
                enable = context.packageManager.getApplicationInfo(
                    pkg,
                    PackageManager.GET_META_DATA
                ).enabled
            }
            if (enable) {
                target = true
            }
        } catch (e: PackageManager.NameNotFoundException) {
            Log.e("WPI", e.localizedMessage)
        }
        if (!target) {
            return
        }
        if (!WeatherApiCore.isAvailable(context)) {
            return
        }
        // Reordering needs commandLevel 2 or more, like refresh. When any of these checks fails,
        // the method returns with no result beyond a log.
        if (2 > WeatherInsideCache.commandLevel) {
            Log.e("WPI", "has no permission")
            return
        }
        // runCatching swallows any failure inside, including an uninitialized source caught by
        // checkNotNull or a uriSource that is not a ContentUriSource, so the caller gets no
        // signal.
        runCatching {
            val weatherApi = checkNotNull(WeatherApiCore.weatherInfoSource) { "the weather api must be init." }
            val weatherInfoUri =
                (weatherApi.uriSource as ContentUriSource).baseUriBuilder().appendPath("weatherinfo").build().toString()

            val settingsApi = checkNotNull(WeatherApiCore.settingsSource) { "the weather api must be init." }
            val weatherSettingUri = settingsApi.uriSource.baseUriBuilder().appendPath("settings").build().toString()

            EventCardState.moveCurrentLocationToTop(context, weatherInfoUri, weatherSettingUri)
        }
    }

    /**
     * Result codes: -1 for a failed gate check, -2 when no activity resolves the intent, -3 for
     * ActivityNotFoundException, -4 for any other exception, and 0 once the activity is started.
     */
    private fun startActivity(
        context: Context,
        intent: Intent
    ): Int {
        if (!WeatherAppInfo.canShowUi(context)) {
            return -1
        }
        if (!WeatherApiCore.isAvailable(context)) {
            return -1
        }
        if (1 > WeatherInsideCache.commandLevel) {
            WeatherLog.log("has no UI permission ", context.packageName, "WPI")
            return -1
        }

        val pkgName = context.packageName
        val externalFrom = CallerVerifier.getExternalFrom(context, pkgName)
        if (externalFrom <= 0) {
            WeatherLog.log("has no UI permission ", context.packageName, "WPI")
            return -1
        }

        // EXTERNAL_FROM is set before the resolve check, while the caller extras and the target
        // package are set only after it.
        intent.putExtra(EXTERNAL_FROM, externalFrom)

        // Resolution runs before setPackage, so an activity from any package that handles the
        // action lets the intent pass this check.
        val result = checkProfileSafeIntent(context, intent)
        if (result != 0) {
            return result
        }

        try {
            intent.putExtra(PACKAGE_NAME, context.packageName)
            intent.putExtra(FROM, context.packageName)
            intent.setPackage(WeatherAppInfo.getPackageName(context))
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Log.e("WPI", e.localizedMessage)
            return -3
        } catch (e: Exception) {
            Log.e("WPI", e.localizedMessage)
            return -4
        }
        return 0
    }

    /**
     * Returns -2 when no activity resolves the intent and 0 otherwise. The caller passes any
     * non-zero value straight back.
     */
    private fun checkProfileSafeIntent(context: Context, intent: Intent): Int {
        if (intent.resolveActivity(context.packageManager) == null) {
            ConcatLog.debug("No handler to process the intent, ", intent.action, ", in this profile!", "WPI")
            return -2
        }
        return 0
    }
}
