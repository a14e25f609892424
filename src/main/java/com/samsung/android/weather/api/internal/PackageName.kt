/*
 * Lists Android package names as string constants in one object marked @Keep so that shrinkers
 * leave it in place. Because each value is const, it is copied into callers at compile time, so
 * changing one requires rebuilding those callers. The object holds no state and performs no
 * lookups.
 */
package com.samsung.android.weather.api.internal

import androidx.annotation.Keep

@Keep
object PackageName {
    const val SmartThings = ""
    const val SystemUi = "com.android.systemui"
    const val Watch = "com.samsung.android.watch.weather"
    const val Clock = "com.sec.android.app.clockpackage"
    const val ClockPack = "com.samsung.android.app.clockpack"
    const val Daemon = "com.sec.android.daemonapp"
    const val SamsungNews = "com.samsung.android.app.spage"
    const val SamsungWallet = "com.samsung.android.spay"
    const val Calendar = "com.samsung.android.calendar"
    const val AOD = "com.samsung.android.app.aodservice"
    const val GalaxyStore = "com.sec.android.app.samsungapps"
    const val Wallpaper = "com.samsung.android.wallpaper.live"
    const val DailyBoard = "com.samsung.android.homemode"
    const val WallpaperStyle = "com.samsung.android.app.dressroom"
    const val Routine = "com.samsung.android.app.routines"
    const val SDHMS = "com.sec.android.sdhms"
    const val AIBrief = "com.samsung.android.smartsuggestions"
    const val SamsungAssistantCn = "com.samsung.android.app.sreminder"
    /**
     * This repeats the SamsungNews package name, so a check on the package alone cannot separate
     * SamsungNews from SmartPageCn.
     */
    const val SmartPageCn = "com.samsung.android.app.spage"
    const val WatchComplicationHelper = "com.samsung.android.watch.watchface.complicationhelper"
    const val DrivingPlus = "com.samsung.android.drivingplus"
    /**
     * The wearable plugin names below use differing prefixes, so no single prefix test covers them
     * all; compare against the exact constant instead.
     */
    const val Fit3PlugIn = "com.samsung.wearable.fit3plugin"
    const val Fit4PlugIn = "com.samsung.wearable.fit4plugin"
    const val Watch4PlugIn = "com.samsung.android.waterplugin"
    const val Watch5PlugIn = "com.samsung.android.heartplugin"
    const val Watch6PlugIn = "com.samsung.wearable.watch6plugin"
    const val Watch7PlugIn = "com.samsung.wearable.watch7plugin"
    const val RtosWatchPlugIn = "com.samsung.wearable.rtoswatchmanager"
    const val WatchUnitePlugIn = "com.samsung.wearable.watchuniteplugin"
    const val DevOpts = "com.samsung.android.weather.devopts"
    const val WeatherApiTest = "com.samsung.android.weather.api.app"
    const val WeatherGongBangTest = "com.samsung.android.weather.gongbang.app"
}
