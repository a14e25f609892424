/*
 * Detail-screen sections a caller can pass as the anchor. Each type holds the lowercase string for
 * that section.
 */
package com.samsung.android.weather.api.command

import androidx.annotation.Keep

@Keep
enum class WeatherAnchor(val type: String) {
    WEATHER("weather"),
    FEELS_LIKE("feelslike"),
    DAILY("daily"),
    HOURLY("hourly"),
    PROBABILITY("probability"),
    AQI("aqi"),
    UV("uv"),
    SUN("sun"),
    HUMIDITY("humidity"),
    WIND("wind"),
    DEW_POINT("dewpoint"),
    PRESSURE("pressure"),
    VISIBILITY("visibility"),
}
