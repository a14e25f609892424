// Stand-in for the maker's context-awareness SDK helper that reads the service app's version
// (maker-only SDK, not served): "0" where the service app (com.samsung.android.rubin.app) is absent.
package utils

import android.content.Context
import android.content.pm.PackageManager

object RunestoneUtils {
    const val PACKAGE = "com.samsung.android.rubin.app"

    fun versionName(context: Context): String = try {
        context.packageManager.getPackageInfo(PACKAGE, 0).versionName ?: "0"
    } catch (e: PackageManager.NameNotFoundException) {
        "0"
    }
}
