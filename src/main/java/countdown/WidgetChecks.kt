package countdown

import android.content.Context
import android.content.Intent

/** Checks of the home screen the widgets live on. */
object WidgetChecks {
    /** The maker's launcher, which lets a pen write on a month widget. */
    const val PEN_LAUNCHER = "com.sec.android.app.launcher"

    /** Whether the home screen lets a pen write on the month widget. */
    @JvmStatic
    fun isWidgetEnabled(context: Context): Boolean = isLauncherSupported(context)

    @JvmStatic
    fun isLauncherSupported(context: Context): Boolean {
        val home = context.packageManager.resolveActivity(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), 0)
        return home?.activityInfo?.packageName == PEN_LAUNCHER
    }
}
