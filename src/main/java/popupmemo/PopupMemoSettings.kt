package popupmemo

import android.content.Context
import core.PreferenceUtils

/** Whether reminders open as a pop-up memo (main settings file). */
object PopupMemoSettings {
    const val KEY = "preferences_open_reminder_as_popup"

    @JvmStatic
    fun isEnabled(context: Context): Boolean =
        context.getSharedPreferences(PreferenceUtils.PREFS_NAME, Context.MODE_PRIVATE).getBoolean(KEY, false)
}
