package intents

import android.content.Context
import android.content.Intent

/** Intents the widget screens open. */
object SettingIntents {
    /** The app's screen that asks for the calendar permissions (its answer comes back as a result). */
    @JvmStatic
    fun createSettingIntent(context: Context): Intent = Intent().setClassName(
        context.packageName, "com.samsung.android.libcalendar.platform.permission.activity.PermissionCheckActivity"
    )

    /** Event [eventId]'s detail, or the app itself for -1. */
    @JvmStatic
    fun createEventIntent(eventId: Long, context: Context): Intent =
        if (eventId == -1L) {
            context.packageManager.getLaunchIntentForPackage(context.packageName) ?: Intent(Intent.ACTION_MAIN).setPackage(context.packageName)
        } else {
            Intent(Intent.ACTION_VIEW, android.content.ContentUris.withAppendedId(android.provider.CalendarContract.Events.CONTENT_URI, eventId))
                .setPackage(context.packageName)
        }

    /** The app on the day of [selectedMillis]. */
    @JvmStatic
    fun createDetailIntent(selectedMillis: Long, context: Context): Intent =
        IntentFactory.getLaunchPendingIntent(selectedMillis, context)
}
