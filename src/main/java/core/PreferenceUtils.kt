package core

import android.content.Context

/** Values of the app's main settings file. */
object PreferenceUtils {
    const val PREFS_NAME = "com.android.calendar_preferences"

    @JvmStatic
    fun removePreference(context: Context, key: String) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().remove(key).apply()
    }
}
