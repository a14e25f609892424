/*
 * Interval codes for marking Int values: HOUR is 0 and DAY is 1.
 */
package com.samsung.android.weather.api.entity.type

import androidx.annotation.Keep
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Retention(AnnotationRetention.RUNTIME)
@Keep
annotation class LifeStyleIntervalType {
    companion object {
        const val HOUR = 0
        const val DAY = 1
    }
}
