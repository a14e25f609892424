package state

import android.content.Context
import java.util.concurrent.ConcurrentHashMap

/**
 * Per-widget settings (transparency, dark text, selected calendars ...), kept in the
 * "widget_state" file under the widget's key ("today_5" ...) and held in memory once read.
 */
object WidgetStateStore {
    private const val FILE = "widget_state"
    private val loaded = ConcurrentHashMap<String, Map<String, *>>()

    private fun prefs(context: Context) = context.getSharedPreferences(FILE, Context.MODE_PRIVATE)

    /** The stored values of the widget, "name" for each "KEY.name" entry. */
    @JvmStatic
    fun getState(context: Context, key: Any): Map<String, *> = loaded.getOrPut(key.toString()) {
        val prefix = "$key."
        prefs(context).all.filterKeys { it.startsWith(prefix) }.mapKeys { it.key.removePrefix(prefix) }
    }

    @JvmStatic
    fun putInt(context: Context, key: Any, name: String, value: Int) {
        prefs(context).edit().putInt("$key.$name", value).apply()
        loaded.remove(key.toString())
    }

    @JvmStatic
    fun putString(context: Context, key: Any, name: String, value: String?) {
        prefs(context).edit().putString("$key.$name", value).apply()
        loaded.remove(key.toString())
    }

    /** Drops what is held in memory for the widget. */
    @JvmStatic
    fun clearState(context: Context, key: Any) {
        loaded.remove(key.toString())
    }

    /** Removes the widget's stored values. */
    @JvmStatic
    fun deleteState(context: Context, key: Any) {
        val prefix = "$key."
        val editor = prefs(context).edit()
        prefs(context).all.keys.filter { it.startsWith(prefix) }.forEach { editor.remove(it) }
        editor.apply()
        loaded.remove(key.toString())
    }
}
