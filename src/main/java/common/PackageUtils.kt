/*
 * Reports whether a package can be used. A package that is not installed makes getApplicationInfo
 * throw NameNotFoundException, which becomes false, and an installed but disabled package also
 * gives false.
 */
package common

import android.content.Context
import android.content.pm.PackageManager

object PackageUtils {
    /** Whether the package is installed and enabled. */
    @JvmStatic
    fun isPackageAvailable(context: Context, packageName: String): Boolean = try {
        context.packageManager.getApplicationInfo(packageName, 0).enabled
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}
