package jw

import android.content.Context
import android.content.SharedPreferences
import org.json.JSONArray
import org.json.JSONException

/** The app's settings file, and a JSON array kept in it as a string. */
object PreferenceUtils {
    @JvmStatic
    fun getPreferences(context: Context): SharedPreferences = calendar.prefs.PreferenceUtils.getPreferences(context)

    /** The array stored under [key], [default] when there is none, null when the stored text is no array. */
    @JvmStatic
    fun getJsonArray(context: Context, key: String, default: JSONArray?): JSONArray? {
        val text = getPreferences(context).getString(key, null) ?: return default
        return try {
            JSONArray(text)
        } catch (e: JSONException) {
            null
        }
    }
}
