package system

import android.accounts.AccountManager
import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.provider.CalendarContract
import android.view.WindowManager
import java.util.concurrent.CompletableFuture

object SystemUtils {
    /** The detail window follows the system's cut-out and keeps the keyboard from covering input. */
    @JvmStatic
    fun applyDisplaySettings(activity: Activity) {
        activity.window?.let {
            it.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            it.attributes = it.attributes.apply {
                layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            }
        }
    }

    /** Tasks need an account that syncs calendars. */
    @JvmStatic
    fun checkTaskAccount(context: Context): CompletableFuture<Boolean> = CompletableFuture.supplyAsync {
        AccountManager.get(context).accounts.isNotEmpty()
    }

    /** ... and calendar sync switched on for it. */
    @JvmStatic
    fun checkTaskSync(context: Context): CompletableFuture<Boolean> = CompletableFuture.supplyAsync {
        AccountManager.get(context).accounts.any { ContentResolver.getSyncAutomatically(it, CalendarContract.AUTHORITY) }
    }
}
