/*
 * Starts activities so that a missing target only writes an info log rather than crashing the
 * caller; startForResult sends the result back to the given activity under requestCode.
 */
package apputils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import qs.Logger

/** Starts a screen; one that is not there is logged, not thrown. */
object ActivityLauncher {
    @JvmStatic
    fun start(context: Context, intent: Intent) {
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Logger.info("ActivityLauncher", "no screen for $intent")
        }
    }

    @JvmStatic
    fun startForResult(activity: Activity, intent: Intent, requestCode: Int) {
        try {
            activity.startActivityForResult(intent, requestCode)
        } catch (e: ActivityNotFoundException) {
            Logger.info("ActivityLauncher", "no screen for $intent")
        }
    }
}
