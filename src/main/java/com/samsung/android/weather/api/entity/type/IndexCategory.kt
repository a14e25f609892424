/*
 * Category codes for marking Int values; each non-zero code is a power of two and so holds its own
 * bit, and ALL is zero, with no bit set.
 */
package com.samsung.android.weather.api.entity.type

import androidx.annotation.Keep
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Retention(AnnotationRetention.RUNTIME)
@Keep
annotation class IndexCategory {
    companion object {
        const val ALL = 0
        const val LIFEINDEX = 1
        const val DETAIL = 2
        const val AIR = 4
        const val WIDGET = 8
    }
}
