/*
 * Declares a marker annotation with no values whose SOURCE retention drops it from compiled
 * classes.
 */
package com.samsung.android.weather.api.entity.type

import androidx.annotation.Keep
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Retention(AnnotationRetention.SOURCE)
@Keep
annotation class ContentType
