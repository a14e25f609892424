package com.samsung.android.weather.api.type

import androidx.annotation.Keep

/** The life-style index types (the entity's own annotation under the name the content uses). */
typealias LifeStyleType = com.samsung.android.weather.api.entity.type.LifeStyleType

/** The intervals a life-style index is given for. */
typealias LifeStyleIntervalType = com.samsung.android.weather.api.entity.type.LifeStyleIntervalType

/** How good a time is for a life-style activity. */
@Retention(AnnotationRetention.RUNTIME)
@Keep
annotation class LifeStyleStateType {
    companion object {
        const val UNKNOWN = 0
        const val BAD = 1
        const val FAIR = 2
        const val GOOD = 3
        const val EXCELLENT = 4
    }
}
