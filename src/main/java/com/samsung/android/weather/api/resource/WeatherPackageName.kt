/*
 * Holds the two package names getWeatherPackageName chooses between.
 */
package com.samsung.android.weather.api.resource

object WeatherPackageName {
	const val Weather = "com.sec.android.daemonapp"
	const val Watch = "com.samsung.android.watch.weather"
}
