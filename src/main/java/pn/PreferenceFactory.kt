package pn

import android.content.Context
import android.content.SharedPreferences

/** Opens the preference file that [kind] names for PreferenceHelper; 9 is the app's main settings file. */
class PreferenceFactory(private val kind: Int) {
    fun create(context: Context): SharedPreferences {
        val name = when (kind) {
            9 -> "com.android.calendar_preferences"
            else -> throw IllegalArgumentException("Unknown preference kind: $kind")
        }
        return context.getSharedPreferences(name, Context.MODE_PRIVATE)
    }
}
