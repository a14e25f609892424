/*
 * Defines the integer codes that name each weather icon kind, held as constants in the companion
 * of an annotation class. The codes run from 0 to 29 without gaps, and NONE sits outside that
 * range. Callers pass and compare these plain ints.
 */
package com.samsung.android.weather.api.command.resource

import androidx.annotation.Keep
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Retention(AnnotationRetention.RUNTIME)
@Keep
annotation class WeatherIcon {
    companion object {
        const val SUNNY = 0
        const val CLEAR = 1
        const val PARTLY_SUNNY = 2
        const val PARTLY_CLEAR = 3
        const val CLOUDY = 4
        const val FOG = 5
        const val RAIN = 6
        const val SHOWER = 7
        const val PARTLY_SUNNY_W_SHOWER = 8
        const val THUNDER = 9
        const val PARTLY_SUNNY_W_THUNDER = 10
        const val FLURRIES = 11
        const val PARTLY_SUNNY_W_FLURRIES = 12
        const val SNOW = 13
        const val RAIN_AND_SNOW = 14
        const val ICE = 15
        const val HOT = 16
        const val COLD = 17
        const val WINDY = 18
        const val RAIN_W_THUNDER = 19
        const val HEAVY_RAIN = 20
        const val DUST = 21
        const val HURRICANE = 22
        const val MOSTLY_SUNNY = 23
        const val MOSTLY_CLEAR = 24
        const val MOSTLY_CLOUDY = 25
        const val MOSTLY_CLOUDY_CLEAR = 26
        const val HEAVY_SNOW = 27
        const val RAIN_AND_SLEET = 28
        const val HAIL = 29
        /**
         * At -1 it can never collide with a real icon code, since those are all zero or greater.
         */
        const val NONE = -1
    }
}
