/*
 * Opens screens of the weather package and asks it to refresh, on behalf of the calling app. Each
 * go-to method builds an Intent, through its matching create method or DetailIntents.buildIntent,
 * and hands it to startActivity. startActivity checks four things in order: the weather package is
 * installed and enabled, its signature matches the caller's, the caller's manifest metadata yields
 * a key, and some activity resolves the intent. Only then does it add the caller's extras and
 * start the activity. refresh runs the first three checks in startRefresh and then sends
 * broadcasts instead of starting an activity, reporting a Boolean instead of a status code.
 */
package com.samsung.android.weather.api.command.impl

import android.app.ActivityOptions
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.util.Log
import androidx.annotation.Keep
import detail.DetailIntents
import packages.WeatherPackages
import com.samsung.android.rubin.sdk.module.fence.MessageLogger
import com.samsung.android.weather.api.command.IWeatherCommandApi
import com.samsung.android.weather.api.command.WeatherAnchor
import fu.AlertLogger

@Keep
object CommandApiImpl : IWeatherCommandApi {
    override fun goToSetting(context: Context, options: ActivityOptions?): Int {
        return startActivity(context, createSettingIntent(context), options)
    }

    override fun gotoSearch(context: Context, options: ActivityOptions?): Int {
        return startActivity(context, createSearchIntent(context), options)
    }

    override fun goToDetail(
        context: Context,
        key: String,
        icon: Int,
        sunrise: Long,
        sunset: Long,
        anchor: WeatherAnchor?,
        options: ActivityOptions?,
    ): Int {
        // The action and flags come from DetailIntents.buildIntent. startActivity still adds the
        // caller extras and pins the weather package as the target.
        return startActivity(context,
            DetailIntents.buildIntent(
                context,
                key,
                icon,
                sunrise,
                sunset,
                anchor
            ), options)
    }

    override fun goToLocations(context: Context, options: ActivityOptions?): Int {
        return startActivity(context, createLocationsIntent(context), options)
    }

    override fun addCurrentLocation(context: Context, options: ActivityOptions?): Int {
        // Passes true, which createAddCurrentIntent stores as Extra.GO_TO_DETAIL. The variant
        // below passes false for the same screen.
        return startActivity(context, createAddCurrentIntent(context, true), options)
    }

    override fun addCurrentLocationWithoutNavigation(
        context: Context,
        options: ActivityOptions?,
    ): Int {
        return startActivity(context, createAddCurrentIntent(context, false), options)
    }

    override fun refresh(context: Context): Boolean {
        // The refresh request goes out as a broadcast, not an activity launch. It returns true
        // once at least one receiver in the weather package was sent the intent.
        return startRefresh(context, UiAction.ACTION_INTERVAL_REFRESH)
    }

    override fun createSettingIntent(context: Context): Intent {
        val intent = Intent()
        intent.action = UiAction.ACTION_GO_TO_SETTING
        // FLAG_ACTIVITY_NEW_TASK is required because the context may not be an Activity.
        // CLEAR_TASK clears any existing task of the target activity before it starts.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        return intent
    }

    override fun createSearchIntent(context: Context): Intent {
        val intent = Intent()
        intent.action = UiAction.ACTION_GO_TO_SEARCH
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        return intent
    }

    override fun createDetailIntent(
        context: Context,
        key: String,
        icon: Int,
        sunrise: Long,
        sunset: Long,
        anchor: WeatherAnchor?,
    ): Intent {
        return DetailIntents.buildIntent(context, key, icon,  sunrise, sunset, anchor)
    }

    override fun createLocationsIntent(context: Context): Intent {
        val intent = Intent()
        intent.action = UiAction.ACTION_GO_TO_LOCATIONS
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        return intent
    }

    override fun createAddCurrentIntent(context: Context, navigate: Boolean): Intent {
        val intent = Intent()
        intent.action = UiAction.GET_CURRENT_LOCATION
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        // Tells the weather package whether to move on to the detail screen after getting the
        // current location.
        intent.putExtra(Extra.GO_TO_DETAIL, navigate)
        return intent
    }

    /**
     * Starts the ACTION_GO_TO_EULA screen with no ActivityOptions, going through the same checks
     * as the public launches.
     */
    private fun goToUseCurrentLocation(context: Context): Int {
        val intent = Intent()
        intent.action = UiAction.ACTION_GO_TO_EULA
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        return startActivity(context, intent)
    }

    // Returns 0 on success, otherwise a negative error code.
    @Suppress("SameParameterValue")
    private fun startActivity(context: Context, intent: Intent, options: ActivityOptions? = null): Int {
        // Codes are -5 for a missing or disabled weather package and -1 for a signature mismatch
        // or no key. -2 means no activity resolves the intent, -3 is ActivityNotFoundException,
        // and -4 is any other exception when starting.
        var activated: Boolean
        val packageName = WeatherPackages.weatherPackage(context)
        try {
            var enabled = false
            // getPackageInfo throws NameNotFoundException when the package is absent, which lands
            // in the catch. An installed but disabled app reads ApplicationInfo.enabled as false,
            // so both cases return -5.
            if (context.packageManager.getPackageInfo(packageName, PackageManager.GET_META_DATA) != null) {
                enabled = context.packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA).enabled
            }
            activated = enabled
        } catch (e: PackageManager.NameNotFoundException) {
            Log.e("WCAPI", e.localizedMessage ?: "")
            activated = false
        }
        if (!activated) {
            return -5
        }
        // Only apps signed with the same certificate as the weather package get past this point.
        if (context.packageManager.checkSignatures(WeatherPackages.weatherPackage(context), context.packageName) != PackageManager.SIGNATURE_MATCH) {
            AlertLogger.logWarning("has no refresh permission ", context.packageName, "WCAPI")
            return -1
        }
        val key = context.getCorpKey() ?: run {
            AlertLogger.logWarning("has no weather key ", context.packageName, "WCAPI")
            return -1
        }
        // Resolution runs before setPackage, so any activity in the current profile that handles
        // the action counts as a target.
        checkProfileSafeIntent(context, intent).let {
            if (it != 0) {
                AlertLogger.logWarning("no target to perform the action on. ", context.packageName, "WCAPI")
                return it
            }
        }
        try {
            intent.putExtra(Extra.PACKAGE_NAME, context.packageName)
            intent.putExtra(Extra.FROM, context.packageName)
            intent.putExtra(Extra.EXTERNAL_FROM, key)
            // Limits delivery to the weather package. A null options value becomes a null Bundle
            // on the next line, meaning default launch behaviour.
            intent.setPackage(WeatherPackages.weatherPackage(context))
            context.startActivity(intent, options?.toBundle())
            return 0
        } catch (e: ActivityNotFoundException) {
            Log.e("WCAPI", e.localizedMessage ?: "")
            return -3
        } catch (e: Exception) {
            Log.e("WCAPI", e.localizedMessage ?: "")
            return -4
        }
    }

    private fun startRefresh(context: Context, request: String): Boolean {
        val packageName = WeatherPackages.weatherPackage(context)
        // Mirrors the checks in startActivity but collapses every failure to false.
        val activated = try {
            var enabled = false
            if (context.packageManager.getPackageInfo(packageName, PackageManager.GET_META_DATA) != null) {
                enabled = context.packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA).enabled
            }
            enabled
        } catch (e: PackageManager.NameNotFoundException) {
            Log.e("WCAPI", e.localizedMessage ?: "")
            false
        }
        if (!activated) {
            return false
        }
        if (context.packageManager.checkSignatures(WeatherPackages.weatherPackage(context), context.packageName) != PackageManager.SIGNATURE_MATCH) {
            AlertLogger.logWarning("has no refresh permission ", context.packageName, "WCAPI")
            return false
        }
        val key = context.getCorpKey() ?: run {
            AlertLogger.logWarning("has no weather key ", context.packageName, "WCAPI")
            return false
        }
        val intent = Intent()
        intent.action = request
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        intent.putExtra(Extra.FROM, context.packageName)
        intent.putExtra(Extra.EXTERNAL_FROM, key)
        intent.setPackage(packageName)
        // Receivers are queried with the package already set, so only the weather package's
        // receivers are found. Each result gets its own sendBroadcast addressed by that receiver's
        // package.
        val receivers = context.packageManager.queryBroadcastReceivers(intent, PackageManager.MATCH_ALL)
        if (receivers.isEmpty()) {
            Log.e("WCAPI", "No target package found to resolve the intent!")
            return false
        } else {
            receivers.forEach {
                intent.setPackage(it.activityInfo.packageName)
                context.sendBroadcast(intent)
            }
        }
        return true
    }

    /**
     * Reads an int from the caller's own manifest meta-data under "<packageName>.weather.key". The
     * result is null only when the app has no meta-data Bundle at all. If the Bundle exists,
     * Bundle.getInt returns 0 when the entry is absent.
     */
    private fun Context.getCorpKey(): Int?{
        val appInfo = this.packageManager.getApplicationInfo(this.packageName,PackageManager.GET_META_DATA)
        return appInfo.metaData?.getInt("${this.packageName}.weather.key")
    }

    /**
     * Returns -2 and logs the action when resolveActivity finds no handler in this profile.
     * Otherwise it returns 0, which lets startActivity continue.
     */
    private fun checkProfileSafeIntent(context: Context, intent: Intent): Int {
        val availableTarget = intent.resolveActivity(context.packageManager) != null
        if (!availableTarget) {
            MessageLogger.logVerbose(
                "No handler to process the intent, ",
                intent.action,
                ", in this profile!",
                tag = "WCAPI"
            )
            return -2
        }
        return 0
    }
}
