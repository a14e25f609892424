/*
 * Weather providers, each carrying a short code string in cpName.
 */
package com.samsung.android.weather.api

import androidx.annotation.Keep

@Keep
enum class WeatherCp(val cpName: String) {
    TheWeatherChannel("TWC"),
    WeatherNewsKorea("KOR"),
    WeatherNewsJapan("JP"),
    HuafengAccu("HUA"),
    BestWeather("BW")
}
