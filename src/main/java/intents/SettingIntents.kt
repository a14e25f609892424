package intents

import android.content.Context
import android.content.Intent

/** Intents the widget screens open. */
object SettingIntents {
    /** The app on the day of [selectedMillis]. */
    @JvmStatic
    fun createDetailIntent(selectedMillis: Long, context: Context): Intent =
        IntentFactory.getLaunchPendingIntent(selectedMillis, context)
}
