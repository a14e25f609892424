/*
 * An immutable record for one activity forecast, with the activity code, text fields and a url.
 * Its type is checked against LifeStyleType codes.
 */
package com.samsung.android.weather.api.entity.weather

import androidx.annotation.Keep
import com.samsung.android.weather.api.entity.type.LifeStyleType

@Keep
data class ActivityForecast(@LifeStyleType val type:Int, val title:String,
                            val description:String, //a little cloudy. 4℃~14℃ Wind:3m/s SE
                            val state:String,   //may rain
                            val url:String      //ActivityForecast blog/image url
                            ) {

    /**
     * These repeat the LifeStyleType numbers one for one, so any change to either list must be
     * made in both.
     */
    companion object {
        const val RUNNING = 0
        const val CYCLING = 1
        const val GARDENING = 2
        const val STARGAZING = 3
        const val TENNIS = 4
        const val WALKING = 5
        const val GOLF = 6
        const val HIKING = 7
        const val CAMPING = 8
    }
}
