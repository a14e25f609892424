package util

import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.hardware.display.DisplayManager
import android.view.Display
import launcher.ActivityLauncher

/** Starts of screens from widgets on a cover display. */
object WidgetUtils {
    /**
     * Starts [intent] on the device's cover (a second built-in display) when it has one; otherwise
     * on the main display.
     */
    @JvmStatic
    fun launchOnCoverScreen(context: Context, intent: Intent) {
        val cover = context.getSystemService(DisplayManager::class.java).displays
            .firstOrNull { it.displayId != Display.DEFAULT_DISPLAY && it.type == Display.TYPE_INTERNAL }
        if (cover == null) {
            ActivityLauncher.launch(context, intent)
            return
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent, ActivityOptions.makeBasic().setLaunchDisplayId(cover.displayId).toBundle())
    }
}
