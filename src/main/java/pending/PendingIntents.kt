package pending

import android.app.PendingIntent
import android.content.Context
import android.content.Intent

/** PendingIntents of the app's own broadcasts (the widgets' midnight and retry alarms). */
object PendingIntents {
    /** A broadcast of [action] to this package; one per action, updated in place. */
    @JvmStatic
    fun getPendingIntent(context: Context, action: String): PendingIntent =
        PendingIntent.getBroadcast(
            context, 0, Intent(action).setPackage(context.packageName),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

    /** Opens the cover screen that asks for the permissions the widgets need. */
    @JvmStatic
    fun getPermissionIntent(context: Context): PendingIntent {
        val intent = Intent(context, com.samsung.android.app.calendar.widget.PermissionCoverActivity::class.java)
            .putExtra("permissions", permissionutil.PermissionUtils.requiredPermissions)
            .putExtra("requestCode", 0)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }
}
