/*
 * Sends every read and write of the app's settings through preferences(), which asks the current
 * factory for the SharedPreferences on each call. Assigning factory therefore redirects all later
 * calls. Several methods are plain aliases of others, and writes use apply.
 */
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

    /**
     * Returns a new PreferenceStore on each call.
     */
    @JvmStatic
    fun getInstance(context: Context): PreferenceStore = PreferenceStore(context)

    /** The settings a date pager keeps from when it is made (its time zone). */
    @JvmStatic
    fun getPagerSetting(context: Context): PreferenceStore = getInstance(context)

    @JvmStatic
    fun getPreferences(context: Context): SharedPreferences = preferences(context)

    @JvmStatic
    fun boolean(context: Context, key: String, value: Boolean) {
        // apply updates memory at once and writes to disk in the background, with no success
        // result.
        preferences(context).edit().putBoolean(key, value).apply()
    }

    @JvmStatic
    fun putBoolean(context: Context, key: String, value: Boolean) = boolean(context, key, value)

    @JvmStatic
    fun getBoolean(context: Context, key: String, defaultValue: Boolean): Boolean =
        preferences(context).getBoolean(key, defaultValue)

    @JvmStatic
    fun getInt(context: Context, key: String, defaultValue: Int): Int =
        preferences(context).getInt(key, defaultValue)

    @JvmStatic
    fun putString(context: Context, key: String, value: String?) {
        // A null value removes the key, as SharedPreferences treats it that way.
        preferences(context).edit().putString(key, value).apply()
    }

    @JvmStatic
    fun remove(context: Context, key: String) {
        preferences(context).edit().remove(key).apply()
    }

    @JvmStatic
    fun removePreference(context: Context, key: String) = remove(context, key)

    @JvmStatic
    fun putInt(context: Context, key: String, value: Int) {
        preferences(context).edit().putInt(key, value).apply()
    }

    @JvmStatic
    fun getLong(context: Context, key: String, defaultValue: Long): Long =
        preferences(context).getLong(key, defaultValue)

    @JvmStatic
    fun log(tag: String?, msg: String?) {
        // Same as logInfo; both pass straight to Logger.info.
        Logger.info(tag, msg)
    }

    @JvmStatic
    fun logInfo(tag: String?, msg: String?) = Logger.info(tag, msg)

    @JvmStatic
    fun logDebug(tag: String?, msg: String?) = Logger.debug(tag, msg)

    /** The app's settings store. */
    @JvmStatic
    fun getStore(context: Context): SharedPreferences = preferences(context)
}
