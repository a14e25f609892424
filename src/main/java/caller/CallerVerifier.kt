package caller

import android.content.Context
import android.content.pm.PackageManager

/**
 * The key the weather app gave a calling app (its manifest meta-data "<package>.weather.key"); 0 when
 * the app has none or is not installed.
 */
object CallerVerifier {
    @JvmStatic
    fun getExternalFrom(context: Context, packageName: String): Int = runCatching {
        context.packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
            .metaData?.getInt("$packageName.weather.key") ?: 0
    }.getOrDefault(0)
}
