/*
 * Starts the weather API core. Each init method returns SUCCESS at once when the core is already
 * initialized. Otherwise it calls WeatherApiCore.initialize with a new WeatherCacheManager and
 * returns that result code. initIfUnlocked also returns SYSTEM_NOT_READY while the user is still
 * locked.
 */
package com.samsung.android.weather.api

import core.WeatherApiCore

import android.app.Application
import android.content.Context
import android.os.UserManager
import android.util.Log

import androidx.annotation.Keep
import androidx.appcompat.widget.ConcatLog

import com.samsung.android.weather.api.source.WeatherCacheManager

@Keep
object WeatherApiConfigurator {
    /**
     * These are result codes of the init methods. Only SUCCESS and SYSTEM_NOT_READY are returned
     * directly here; any other code comes from WeatherApiCore.initialize.
     */
    const val SUCCESS: Int = 0
    const val NOT_ALLOWED: Int = 1
    const val WEATHER_APP_ABSENT: Int = 2
    const val HAS_NO_READ_PERMISSION: Int = 3
    const val SIG_MISMATCH: Int = 4
    const val SYSTEM_NOT_READY: Int = 5

    /**
     * Initialize the weather API
     * @param application application
     * @return result code
     */
    fun init(application: Application): Int {
        // An already initialized core short-circuits, so repeated calls create no further
        // WeatherCacheManager.
        if (WeatherApiCore.isInitialized()) {
            ConcatLog.debug("WeatherApiConfigurator] ALREADY_INIT pkg : ", application.packageName, "-1.0.49", "WPI")
            return SUCCESS
        }
        // The application context is passed here, whereas init(Context) hands over the context
        // exactly as given.
        val context = application.applicationContext
        return WeatherApiCore.initialize(context, WeatherCacheManager())
    }

    /**
     * Initialize the weather API
     * @param context context
     * @return result code
     */
    fun init(context: Context): Int {
        if (WeatherApiCore.isInitialized()) {
            ConcatLog.debug("WeatherApiConfigurator] ALREADY_INIT pkg : ", context.packageName, "-1.0.49", "WPI")
            return SUCCESS
        }
        return WeatherApiCore.initialize(context, WeatherCacheManager())
    }

    /**
     * Initialize the weather API
     * if user is not unlocked, don't initialize library and get SYSTEM_NOT_READY result
     * @param context context
     * @return result code
     */
    fun initIfUnlocked(context: Context): Int {
        if (WeatherApiCore.isInitialized()) {
            ConcatLog.debug("WeatherApiConfigurator] ALREADY_INIT pkg : ", context.packageName, "-1.0.49", "WPI")
            return SUCCESS
        }
        val userManager = context.getSystemService("user") as UserManager?

        Log.d("WPI", "userManager isUserUnlocked : ${userManager?.isUserUnlocked}")
        // Only an explicit false stops initialization. A missing UserManager gives null and falls
        // through to initialize.
        if (userManager?.isUserUnlocked == false) {
            Log.e(
                "WPI",
                "WeatherApiConfigurator] SYSTEM_NOT_READY pkg : ${context.packageName}-1.0.49"
            )
            return SYSTEM_NOT_READY
        }
        return WeatherApiCore.initialize(context, WeatherCacheManager())
    }
}
