package prefs

import android.content.Context
import core.PreferenceUtils

/** Whether the month widget's handwriting icon was closed (main settings file). */
object PrefsHelper {
    const val KEY = "preferences_month_widget_handwriting_closed"

    @JvmStatic
    fun getBooleanState(context: Context): Boolean =
        context.getSharedPreferences(PreferenceUtils.PREFS_NAME, Context.MODE_PRIVATE).getBoolean(KEY, false)
}
