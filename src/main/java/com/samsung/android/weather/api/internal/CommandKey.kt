/*
 * Defines named integer command codes as compile-time constants; callers get the values inlined,
 * so changing one requires rebuilding those callers.
 */
package com.samsung.android.weather.api.internal

import androidx.annotation.Keep

@Keep
object CommandKey {
    const val NONE = 0
    const val MODE_N_ROUTINE = 3001
    const val SAMSUNG_NEWS = 3002
    const val CALENDAR = 3003
    const val AOD = 3004
    /**
     * SYSTEM shares 3004 with AOD, so the code 3004 alone cannot tell the two apart.
     */
    const val SYSTEM = 3004
    const val WALLPAPER = 3005
    const val DAILY_BOARD = 3006
    const val SDHMS = 3007
    const val AI_BRIEF = 3008
    const val SMART_THINGS = 3009
    const val SMART_PAGE_CN = 3010
    const val SAMSUNG_ASSISTANT_CN = 3011
    const val WATCH_COMPLICATION_HELPER = 3012
    const val WALLPAPER_STYLE = 3013
    /**
     * All eight plugin keys from here down share 264, unlike the 30xx and 40xx codes, so the code
     * alone cannot tell one plugin from another.
     */
    const val FIT4_PLUGIN = 264
    const val FIT3_PLUGIN = 264
    const val WATCH4_PLUGIN = 264
    const val WATCH5_PLUGIN = 264
    const val WATCH6_PLUGIN = 264
    const val WATCH7_PLUGIN = 264
    const val RTOS_WATCH_PLUGIN = 264
    const val WATCH_UNITE_PLUGIN = 264
    const val DRIVING_PLUS = 3015
    const val CLOCK = 3016
    const val SAMSUNG_WALLET = 3017
    const val GALAXY_STORE = 3018
    const val DEV_OPTS = 4001
    const val WPI_TEST = 4002
    const val GONGBANG_TEST = 4003
}
