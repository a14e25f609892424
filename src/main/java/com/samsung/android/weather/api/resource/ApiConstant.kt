/*
 * Holds encoded version constants, a log tag, and extensions that pick the weather package name
 * from the device's watch feature.
 */
package com.samsung.android.weather.api.resource

import android.content.Context
import android.content.pm.PackageManager

/**
 * Encoded as major*10000 + minor*100 + patch, so 6.1.1 is 60_101 and versions compare as plain
 * Ints.
 */
const val WEATHER_ONE_UI_2_0 = 20_000
const val WEATHER_ONE_UI_3_0 = 30_000
const val WEATHER_ONE_UI_4_0 = 40_000
const val WEATHER_ONE_UI_5_0 = 50_000
const val WEATHER_ONE_UI_5_1 = 50_100
const val WEATHER_ONE_UI_5_1_1 = 50_101
const val WEATHER_ONE_UI_6_0 = 60_000
const val WEATHER_ONE_UI_6_1 = 60_100
const val WEATHER_ONE_UI_6_1_1 = 60_101
const val WEATHER_ONE_UI_7_0 = 70_000
const val WEATHER_ONE_UI_7_1 = 70_100
const val WEATHER_ONE_UI_8_0 = 80_000
const val WEATHER_ONE_UI_8_5 = 80_500


val LOG_TAG = "WRAPI"

fun Context.getWeatherPackageName(): String = packageManager.getWeatherPackageName()
/**
 * Returns Watch when FEATURE_WATCH is present, else Weather; the Context overload just forwards
 * its packageManager.
 */
fun PackageManager.getWeatherPackageName(): String {
	return if (hasSystemFeature(PackageManager.FEATURE_WATCH)) {
		WeatherPackageName.Watch
	} else {
		WeatherPackageName.Weather
	}
}
