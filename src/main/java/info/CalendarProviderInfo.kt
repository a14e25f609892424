/*
 * Reads the app's own version code and name from the package manager, answering 0 or an empty name
 * when the lookup of its own package fails.
 */
package info

import android.content.Context
import android.content.pm.PackageManager

/** The app's own version, as stored beside a widget's settings. */
object CalendarProviderInfo {
    @JvmStatic
    fun getVersionCode(context: Context): Int = try {
        // longVersionCode is narrowed to Int, dropping its upper 32 bits.
        context.packageManager.getPackageInfo(context.packageName, 0).longVersionCode.toInt()
    } catch (e: PackageManager.NameNotFoundException) {
        0
    }

    @JvmStatic
    fun getVersionName(context: Context): String = try {
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    } catch (e: PackageManager.NameNotFoundException) {
        ""
    }
}
