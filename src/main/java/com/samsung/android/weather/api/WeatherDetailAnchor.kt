/*
 * Lists the detail-view anchors. Each constant carries a fixed lowercase string in type, which can
 * differ from its name, as DEW_POINT carries "dewpoint".
 */
package com.samsung.android.weather.api

import androidx.annotation.Keep

@Keep
enum class WeatherDetailAnchor(val type: String) {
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
    VISIBILITY("visibility")
}
