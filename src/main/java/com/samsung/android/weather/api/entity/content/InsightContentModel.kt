/*
 * Holds the insight entity shared with the weather app. InsightContent carries an integer type,
 * texts and one AdditionalInfo, which defaults to the EmptyAdditionalInfo singleton. Every detail
 * field has a default, so any detail class can be built with no arguments. Because the interface
 * is sealed, a when over additionalInfo can cover every kind without an else branch.
 */
package com.samsung.android.weather.api.entity.content

import androidx.annotation.Keep

/**
 * An insight the weather app shows about a place's weather: its type (see getParseClass), texts and
 * the details of its kind.
 */
@Keep
data class InsightContent(
    val insightType: Int,
    val title: String = "",
    val description: String = "",
    val url: String = "",
    val additionalInfo: AdditionalInfo = EmptyAdditionalInfo
) {
    /** The details of one kind of insight. */
    sealed interface AdditionalInfo

    /**
     * The detail for insights with no extra data; being an object, it is one shared instance.
     */
    object EmptyAdditionalInfo : AdditionalInfo

    /**
     * Each detail below is a data class, so two details with equal fields compare equal and can be
     * copied with changed values.
     */
    data class ThunderstormImpact(val level: Int = 0) : AdditionalInfo
    data class SnowFall(val amount: Float = 0f) : AdditionalInfo
    data class ShortTermPrecipitation(val startTime: Long = 0L, val endTime: Long = 0L) : AdditionalInfo
    data class ChanceOfPrecipitation(val probability: Int = 0) : AdditionalInfo
    data class RecordTemperature(val temperature: Float = 0f, val year: Int = 0) : AdditionalInfo
    data class FeelsLike(val temperature: Float = 0f) : AdditionalInfo
    data class UV(val index: Int = 0) : AdditionalInfo
    data class Wind(val speed: Float = 0f, val direction: String = "") : AdditionalInfo
    data class PollenChange(val level: Int = 0) : AdditionalInfo
    data class TemperatureChange(val difference: Float = 0f) : AdditionalInfo
    data class AirQuality(val index: Int = 0) : AdditionalInfo
    data class SunRiseSunSet(val sunRise: Long = 0L, val sunSet: Long = 0L) : AdditionalInfo
    data class FineDust(val value: Int = 0) : AdditionalInfo
    data class UltraFineDust(val value: Int = 0) : AdditionalInfo
    data class TomorrowComment(val comment: String = "") : AdditionalInfo
}
