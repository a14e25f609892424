package z

import android.content.Context
import java.util.TimeZone

/** The settings of one context, for callers that keep them (see [PreferenceHelper.getInstance]). */
class PreferenceStore(private val context: Context) {
    /** The calendar's home time zone when it is switched on, else the device's. */
    fun getTimezone(): String {
        val prefs = PreferenceHelper.preferences(context)
        val home = prefs.getString("preferences_home_tz", null)
        return if (prefs.getBoolean("preferences_home_tz_enabled", false) && !home.isNullOrEmpty()) {
            home
        } else {
            TimeZone.getDefault().id
        }
    }
}
