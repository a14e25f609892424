/*
 * Sets up process-wide state when the app starts and releases caches under memory pressure.
 * Tracing brackets the work: one section runs from class loading to construction, and another
 * spans onCreate with the initBixby section nested inside it. onCreate sets global singletons
 * before any activity runs, schedules a deferred StartupTask, and registers one Bixby action
 * handler per action name. The low-memory callbacks clear Glide and the shared CacheManager cache,
 * and a configuration change drops the cached configuration.
 */
package com.samsung.android.app.calendar

import android.content.res.Configuration
import android.os.Handler
import a10.LogHelper
import bu.ConfigCache
import ce.StartupTask
import com.bumptech.glide.Glide
import com.samsung.android.sdk.bixby2.Sbixby
import ie.BixbyActionHandler
import ie.EventEditHandler
import ie.OpenEventPageHandler
import ie.ShareEventHandler
import ie.ViewCalendarHandler
import j7.AppLifecycleCallbacks
import jw.AppTrace
import kz.BitmapMemoryCache
import kz.CacheManager
import lh.BaseApplication
import pn.PreferenceFactory
import q90.SystemPropertyUtils
import qs.Logger
import xb.GlobalHolder
import z.PreferenceHelper
import zi.ConfigWrapper
import zi.DeviceConfig
import zi.DeviceUtils

class CalendarApplication() : BaseApplication(), AppLifecycleCallbacks {
    companion object {
        private const val TAG = "CalendarApplication"

        const val INITIAL_VALUE = 0

        // Opened when the class is loaded, closed by the constructor
        init {
            AppTrace.begin("APP_Application newInstance")
        }
    }

    /**
     * Closes the trace section opened by the companion initializer, which runs before the first
     * instance is built.
     */
    init {
        AppTrace.end()
    }

    override fun onConfigurationChanged(config: Configuration) {
        super.onConfigurationChanged(config)
        // Nulls the cached configuration under the ConfigCache monitor, so readers after the
        // change do not get the stale value.
        synchronized(ConfigCache) {
            ConfigCache.cachedConfig = null
        }
    }

    override fun onCreate() {
        // The outer section covers the whole of onCreate and is closed by the last end() call; the
        // inner one covers only super.onCreate.
        AppTrace.begin("APP_Application onCreate")
        AppTrace.begin("APP_Application super.onCreate")
        super.onCreate()
        AppTrace.end()
        val context = this.applicationContext
        DeviceUtils.initialize(context)
        DeviceUtils.initializeOptions(context)
        PreferenceHelper.factory = PreferenceFactory(9)

        // Tags get no prefix when the system property check passes; otherwise they are prefixed.
        Logger.tagPrefix = if (SystemPropertyUtils.isEnabled("SamsungCalendar")) "" else "SamsungCalendar$"
        GlobalHolder.instance = ConfigWrapper(DeviceConfig(5))
        // Handler() binds to the main looper here, so the startup task runs on the main thread
        // 1500 ms after onCreate, outside the launch path.
        Handler().postDelayed(StartupTask(this, 0), 1500L)

        AppTrace.begin("APP_Application initBixby")
        // initialize must run before getInstance; the same handler class is registered under
        // several action names with different numeric arguments.
        Sbixby.initialize(this)
        val sbixby = Sbixby.getInstance()
        sbixby.addActionHandler("FindEvents", BixbyActionHandler(3))
        sbixby.addActionHandler("AddEvent", EventEditHandler(0))
        sbixby.addActionHandler("EditEvent", EventEditHandler(1))
        sbixby.addActionHandler("DeleteEvent", BixbyActionHandler(1))
        sbixby.addActionHandler("GetPermissionSettings", BixbyActionHandler(0))
        sbixby.addActionHandler("SynchronizeCalendar", BixbyActionHandler(5))
        sbixby.addActionHandler("ViewCalendar", ViewCalendarHandler())
        sbixby.addActionHandler("OpenEventPage", OpenEventPageHandler())
        sbixby.addActionHandler("ShareEvent", ShareEventHandler())
        sbixby.addActionHandler("Dismiss", BixbyActionHandler(2))
        sbixby.addActionHandler("Snooze", BixbyActionHandler(4))
        // The first end() closes initBixby and the second closes the outer onCreate section; an
        // early return above would leave both open.
        AppTrace.end()
        AppTrace.end()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        Logger.error(TAG, "onLowMemory")
        // A Glide failure is printed and swallowed so the app cache below is still cleared.
        try {
            val glide = Glide.get(this)
            glide.clearMemory()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        CacheManager.instance.clear()
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)

        LogHelper.log(level, "onTrimMemory level : ",
            TAG
        )
        // The levels are ComponentCallbacks2 constants. At 40 (TRIM_MEMORY_BACKGROUND) and above,
        // the whole cache is cleared. At exactly 20 (TRIM_MEMORY_UI_HIDDEN), the bitmap cache is
        // halved, so a current size of 800 trims to 400. All other levels leave the cache as it
        // is.
        if (level >= 40) {
            CacheManager.instance.clear()
        } else if (level == 20) {
            // The cast assumes the memory cache is a BitmapMemoryCache; the size is read under its
            // lock, but the trim runs after the lock is released.
            val bitmapMemoryCache = CacheManager.instance.memoryCache as BitmapMemoryCache
            val currentSize = synchronized(bitmapMemoryCache.lock) {
                bitmapMemoryCache.currentSize
            }
            bitmapMemoryCache.trimToSize(currentSize / 2)
        }
    }
}
