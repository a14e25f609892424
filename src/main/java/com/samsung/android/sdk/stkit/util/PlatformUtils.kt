@file:JvmName("PlatformUtils")

package com.samsung.android.sdk.stkit.util

import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle

/** The platform's provider that answers the kit's calls. */
internal val APP_DATA_URI: Uri = Uri.parse("content://com.samsung.android.service.stplatform.provider.data.app_data")
internal const val ST_PLATFORM_PKG_NAME = "com.samsung.android.service.stplatform"
internal const val ST_APP_PKG_NAME = "com.samsung.android.oneconnect"

/**
 * Calls the platform's provider with [method] and [arg]; the extras carry this app's package.
 * No provider, or a provider that refuses the call, gives null.
 */
internal fun callProvider(context: Context, method: String, arg: String?, extras: Bundle?): Bundle? {
    val bundle = extras ?: Bundle()
    bundle.putString("package", context.packageName)
    return try {
        context.contentResolver.call(APP_DATA_URI, method, arg, bundle)
    } catch (e: IllegalArgumentException) {
        null
    } catch (e: NullPointerException) {
        null
    } catch (e: SecurityException) {
        null
    }
}

@JvmName("callProviderOf")
internal fun Context.callProvider(method: String, arg: String?, extras: Bundle?): Bundle? =
    callProvider(this, method, arg, extras)

/** The platform's version code, 0 when it is not installed. */
internal fun getStFwVersionCode(context: Context): Long = try {
    context.packageManager.getPackageInfo(ST_PLATFORM_PKG_NAME, 0).longVersionCode
} catch (e: PackageManager.NameNotFoundException) {
    0L
}

@JvmName("getStFwVersionCodeOf")
internal fun Context.getStFwVersionCode(): Long = getStFwVersionCode(this)

private fun Context.isInstalled(packageName: String): Boolean = try {
    packageManager.getApplicationInfo(packageName, 0).enabled
} catch (e: PackageManager.NameNotFoundException) {
    false
}

/** The smart-home app is installed and enabled. */
internal fun Context.isStAppInstalled(): Boolean = isInstalled(ST_APP_PKG_NAME)

/** The smart-home platform (the framework the kit talks to) is installed and enabled. */
internal fun Context.isStFwInstalled(): Boolean = isInstalled(ST_PLATFORM_PKG_NAME)
