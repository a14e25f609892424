/*
 * Maps temperature units to Int codes: Celsius is 1, Fahrenheit 0.
 */
package com.samsung.android.weather.api.resource

enum class TempUnit(val value: Int) {
	CELSIUS(1),
	FAHRENHEIT(0)
}
