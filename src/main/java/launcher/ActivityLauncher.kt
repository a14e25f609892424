package launcher

import android.content.Context
import android.content.Intent
import common.ActivityStarter

/** Starts a screen a widget asked for, in a new task. */
object ActivityLauncher {
    @JvmStatic
    fun launch(context: Context, intent: Intent) = ActivityStarter.startActivityFromWidget(context, intent)
}
