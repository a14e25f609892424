package nr

import android.content.Context
import calendar.prefs.PreferenceUtils
import e50.WidgetKey
import tz.WidgetPreferences

/** A countdown widget's background type and custom colour among the app's settings, under its [preferences]' prefix. */
class ColorHelper(context: Context, key: WidgetKey) {
    private val context: Context = context.applicationContext

    @JvmField
    val preferences: Any = WidgetPreferences(key.widgetId)

    private val prefix: String
        get() = (preferences as WidgetPreferences).getKeyPrefix()

    /** The stored background type, -1 when none ([fromBackup]: not used for a placed widget). */
    fun loadBackgroundType(fromBackup: Boolean): Int =
        PreferenceUtils.getPreferences(context).getInt(prefix + "background_type", -1)

    fun loadCustomColor(): Int = PreferenceUtils.getPreferences(context).getInt(prefix + "custom_color", 0)

    fun saveBackground(type: Int, color: Int) {
        PreferenceUtils.getPreferences(context).edit()
            .putInt(prefix + "background_type", type)
            .putInt(prefix + "custom_color", color)
            .apply()
    }
}
