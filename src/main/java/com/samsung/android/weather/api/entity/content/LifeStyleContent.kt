/*
 * Holds one lifestyle entry: type, interval and state codes marked with their annotation types,
 * display texts, a url, and a list of states over time.
 */
package com.samsung.android.weather.api.entity.content

import androidx.annotation.Keep
import com.samsung.android.weather.api.type.LifeStyleIntervalType
import com.samsung.android.weather.api.type.LifeStyleStateType
import com.samsung.android.weather.api.type.LifeStyleType

@Keep
data class LifeStyleContent(
    @LifeStyleType
    val type: Int,

    @LifeStyleIntervalType
    val intervalType: Int,

    @LifeStyleStateType
    val stateType: Int,

    val titleText: String,
    val descriptionText: String,
    val stateText: String,
    val url: String,
    val statesByTime: List<LifeStyleContentByTime>,
) {
    /**
     * One point in statesByTime: a state code and its text, tied to a time held as a Long.
     */
    data class LifeStyleContentByTime(
        @LifeStyleStateType
        val stateType: Int,
        val stateText: String,
        val time: Long,
    )
}
