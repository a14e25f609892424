/*
 * Builds a display WeatherUnits from a Setting by copying nine unit fields into a new instance;
 * JvmName names the Java facade SettingKt.
 */
@file:JvmName("SettingKt")

package com.samsung.android.weather.api.entity.settings

import com.samsung.android.weather.api.unit.WeatherUnits

/**
 * The result is a separate object, so reassigning Setting.units afterwards leaves it unchanged.
 */
fun Setting.toDisplayUnit(): WeatherUnits = WeatherUnits(
    unitType = units.unitType,
    tempUnit = units.tempUnit,
    windSpeedUnit = units.windSpeedUnit,
    visibilityUnit = units.visibilityUnit,
    pressureUnit = units.pressureUnit,
    humidityUnit = units.humidityUnit,
    airPollutantUnit = units.airPollutantUnit,
    probabilityUnit = units.probabilityUnit,
    precipitationAmountUnit = units.precipitationAmountUnit
)
