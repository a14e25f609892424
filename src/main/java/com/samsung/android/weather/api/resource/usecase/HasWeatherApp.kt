/*
 * Reports whether the weather package is installed and enabled. invoke gets its name from
 * getWeatherPackageName, and checkAppEnabled asks PackageManager, turning a missing package into
 * false.
 */
package com.samsung.android.weather.api.resource.usecase

import android.content.Context
import android.content.pm.PackageManager
import android.util.Log
import com.samsung.android.weather.api.resource.LOG_TAG
import com.samsung.android.weather.api.resource.getWeatherPackageName

internal object HasWeatherApp {

    private fun checkAppEnabled(context: Context, packageName: String): Boolean {
        try {
            // A missing package throws NameNotFoundException instead of returning null.
            context.packageManager.getPackageInfo(packageName, PackageManager.GET_META_DATA)
                ?: return false

            return context.packageManager.getApplicationInfo(
                packageName,
                PackageManager.GET_META_DATA
            ).enabled

        } catch (e: PackageManager.NameNotFoundException) {
            Log.e(LOG_TAG, e.localizedMessage)
        }

        // Reached only after the exception, so an uninstalled package reports false.
        return false
    }

    private fun checkWeatherApp(context: Context): Boolean {
        return checkAppEnabled(context, getWeatherPackageName(context))
    }

    operator fun invoke(context: Context): Boolean {
        return checkWeatherApp(context)
    }
}
