/*
 * Defines nine activity codes numbered 0 to 8 without gaps; ActivityForecast.type and
 * BaseIndex.type carry this annotation.
 */
package com.samsung.android.weather.api.entity.type

import androidx.annotation.Keep
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Retention(AnnotationRetention.RUNTIME)
@Keep
annotation class LifeStyleType {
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
