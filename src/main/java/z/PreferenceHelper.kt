package z

import android.content.Context
import android.content.SharedPreferences
import pn.PreferenceFactory
import qs.Logger

/** Reads and writes the app's settings through the factory the Application installs. */
object PreferenceHelper {
    @JvmStatic
    var factory: PreferenceFactory = PreferenceFactory(9)

    @JvmStatic
    fun preferences(context: Context): SharedPreferences = factory.create(context)

    @JvmStatic
    fun boolean(context: Context, key: String, value: Boolean) {
        preferences(context).edit().putBoolean(key, value).apply()
    }

    @JvmStatic
    fun putInt(context: Context, key: String, value: Int) {
        preferences(context).edit().putInt(key, value).apply()
    }

    @JvmStatic
    fun getLong(context: Context, key: String, defaultValue: Long): Long =
        preferences(context).getLong(key, defaultValue)

    @JvmStatic
    fun log(tag: String, msg: String) {
        Logger.info(tag, msg)
    }
}
