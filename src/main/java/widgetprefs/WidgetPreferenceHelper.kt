package widgetprefs

import android.content.Context
import android.content.SharedPreferences

/**
 * A widget's calendar choice in the app's main settings file: the calendar picker writes each
 * choice under its key with "_temp" appended; [commit] makes the temporary choices of the keys
 * starting with [preferenceKey] the widget's, [clear] drops the temporary ones. [listener], when
 * given, hears each committed key.
 */
class WidgetPreferenceHelper(
    context: Context,
    private val preferenceKey: String,
    private val listener: SharedPreferences.OnSharedPreferenceChangeListener?
) {
    private val prefs: SharedPreferences = getSharedPreferences(context)

    fun commit() {
        val editor = prefs.edit()
        val committed = ArrayList<String>()
        for ((key, value) in prefs.all) {
            if (key.startsWith(preferenceKey) && key.endsWith(TEMP) && value is Boolean) {
                val target = key.removeSuffix(TEMP)
                editor.putBoolean(target, value)
                committed.add(target)
            }
        }
        editor.commit()
        committed.forEach { listener?.onSharedPreferenceChanged(prefs, it) }
    }

    /** Drops the entries whose key ends with [suffix]. */
    fun clear(suffix: String) {
        val editor = prefs.edit()
        prefs.all.keys.filter { it.endsWith(suffix) }.forEach { editor.remove(it) }
        editor.commit()
    }

    companion object {
        private const val TEMP = "_temp"

        /** The file the widget calendar choices are kept in: the one the picker writes to. */
        @JvmStatic
        fun getSharedPreferences(context: Context): SharedPreferences = util.CommonUtils.getSharedPreferences(context)
    }
}
