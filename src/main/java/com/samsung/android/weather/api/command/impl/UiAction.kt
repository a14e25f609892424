/*
 * Holds the Intent action strings the weather package answers to. CommandApiImpl starts activities
 * with the SETTING, SEARCH, CITYLIST, USE_CURRENT_LOCATION and GET_CURRENT_LOCATION actions. It
 * also broadcasts ACTION_INTERVAL_REFRESH.
 */
package com.samsung.android.weather.api.command.impl

import androidx.annotation.Keep

@Keep
object UiAction {
    /**
     * The internal detail action plus one action per weather condition, each in a DAY and a NIGHT
     * variant, all sharing the .internal.DETAIL prefix.
     */
    const val ACTION_DETAIL_INTERNAL = "com.samsung.android.weather.intent.action.internal.DETAIL"
    const val ACTION_DETAIL_SPLASH_SUNNY_DAY = "com.samsung.android.weather.intent.action.internal.DETAIL.SUNNY_DAY"
    const val ACTION_DETAIL_SPLASH_SUNNY_NIGHT = "com.samsung.android.weather.intent.action.internal.DETAIL.SUNNY_NIGHT"
    const val ACTION_DETAIL_SPLASH_CLOUDY_DAY = "com.samsung.android.weather.intent.action.internal.DETAIL.CLOUDY_DAY"
    const val ACTION_DETAIL_SPLASH_CLOUDY_NIGHT = "com.samsung.android.weather.intent.action.internal.DETAIL.CLOUDY_NIGHT"
    const val ACTION_DETAIL_SPLASH_RAIN_DAY = "com.samsung.android.weather.intent.action.internal.DETAIL.RAIN_DAY"
    const val ACTION_DETAIL_SPLASH_RAIN_NIGHT = "com.samsung.android.weather.intent.action.internal.DETAIL.RAIN_NIGHT"
    const val ACTION_DETAIL_SPLASH_SNOW_DAY = "com.samsung.android.weather.intent.action.internal.DETAIL.SNOW_DAY"
    const val ACTION_DETAIL_SPLASH_SNOW_NIGHT = "com.samsung.android.weather.intent.action.internal.DETAIL.SNOW_NIGHT"
    const val ACTION_DETAIL_SPLASH_THUNDER_DAY = "com.samsung.android.weather.intent.action.internal.DETAIL.THUNDER_DAY"
    const val ACTION_DETAIL_SPLASH_THUNDER_NIGHT = "com.samsung.android.weather.intent.action.internal.DETAIL.THUNDER_NIGHT"
    const val ACTION_DETAIL_SPLASH_DUST_DAY = "com.samsung.android.weather.intent.action.internal.DETAIL.DUST_DAY"
    const val ACTION_DETAIL_SPLASH_DUST_NIGHT = "com.samsung.android.weather.intent.action.internal.DETAIL.DUST_NIGHT"
    const val ACTION_CURRENT_TO_FAV = "com.samsung.android.weather.action.CurrentToFav"
    /**
     * Public screen actions set by the create methods in CommandApiImpl. ACTION_GO_TO_EULA is the
     * one that goToUseCurrentLocation starts.
     */
    const val ACTION_GO_TO_DETAIL = "com.samsung.android.weather.intent.action.DETAIL"
    const val ACTION_GO_TO_LOCATIONS = "com.samsung.android.weather.intent.action.CITYLIST"
    const val ACTION_GO_TO_EULA = "com.samsung.android.weather.intent.action.USE_CURRENT_LOCATION"
    const val ACTION_GO_TO_SETTING = "com.samsung.android.weather.intent.action.SETTING"
    const val ACTION_GO_TO_SEARCH = "com.samsung.android.weather.intent.action.SEARCH"
    /**
     * GET_CURRENT_LOCATION is the activity action that createAddCurrentIntent sets.
     * ACTION_INTERVAL_REFRESH below is the action startRefresh broadcasts.
     */
    const val ACTION_REFRESH = "com.samsung.android.weather.daemon.REQUEST_LOCATION_WEATHER_DATA_REFRESH"
    const val GET_CURRENT_LOCATION = "com.samsung.android.weather.daemon.REQUEST_LOCATION_WEATHER_DATA"
    const val ACTION_INTERVAL_REFRESH = "com.samsung.android.weather.action.INTERVAL_REFRESH"
}
