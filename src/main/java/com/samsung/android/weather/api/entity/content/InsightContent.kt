/*
 * Maps numeric insight type codes to the AdditionalInfo subclass used for an insight's extra data.
 * It also classifies insights by their type code.
 */
package com.samsung.android.weather.api.entity.content

fun getParseClass(insightType: Int): Class<out InsightContent.AdditionalInfo> =
    when (insightType) {
        4 -> InsightContent.ChanceOfPrecipitation::class.java
        12 -> InsightContent.TemperatureChange::class.java
        3 -> InsightContent.ShortTermPrecipitation::class.java
        2 -> InsightContent.SnowFall::class.java
        17 -> InsightContent.FineDust::class.java
        18 -> InsightContent.UltraFineDust::class.java
        11 -> InsightContent.PollenChange::class.java
        13 -> InsightContent.AirQuality::class.java
        1 -> InsightContent.ThunderstormImpact::class.java
        8 -> InsightContent.UV::class.java
        7 -> InsightContent.FeelsLike::class.java
        9 -> InsightContent.Wind::class.java
        5 -> InsightContent.RecordTemperature::class.java
        // These listed codes get the same class as any code that is not matched.
        6, 10, 14, 15, 19 -> InsightContent.EmptyAdditionalInfo::class.java
        16 -> InsightContent.SunRiseSunSet::class.java
        20 -> InsightContent.TomorrowComment::class.java
        else -> InsightContent.EmptyAdditionalInfo::class.java
    }

/**
 * Codes 21 to 26 count as index descriptions and 27 as lifestyle. getParseClass matches none of
 * these codes, so it gives them EmptyAdditionalInfo.
 */
val InsightContent.isIndexDescriptionType: Boolean get() = insightType in listOf(
    21, 22, 23, 24, 25, 26
)

val InsightContent.isLifeStyleType: Boolean get() = insightType == 27
