package common

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import qs.Logger

/** Starts the app's screens from a widget (outside an activity: a new task). */
object ActivityStarter {
    /** When a widget last started a screen. */
    @JvmStatic
    @Volatile
    var lastStartMillis = 0L
        private set

    @JvmStatic
    fun startActivityFromWidget(context: Context, intent: Intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(context, intent)
    }

    @JvmStatic
    fun startActivity(context: Context, intent: Intent) {
        try {
            context.startActivity(intent)
            lastStartMillis = System.currentTimeMillis()
        } catch (e: ActivityNotFoundException) {
            Logger.error("ActivityStarter", "no screen for $intent", e)
        }
    }

    @JvmStatic
    fun start(context: Context, intent: Intent) = startActivityFromWidget(context, intent)

    /** Starts the screen as user [userId]; the app only ever runs as its own user, so as that one. */
    @JvmStatic
    fun startActivityAsUser(userId: Int, context: Context, intent: Intent) = startActivityFromWidget(context, intent)
}
