/*
 * Bundles one unit choice per weather quantity into a value-compared data class. Humidity,
 * pollutant and probability fall back to library defaults, and every other unit must be given.
 */
package com.samsung.android.weather.api.unit

import androidx.annotation.Keep
import units.AirPollutantUnit
import units.AirPollutantUnitDefaults
import units.HumidityUnit
import units.HumidityUnitDefaults
import units.PrecipitationAmountUnit
import units.PressureUnit
import units.ProbabilityUnit
import units.ProbabilityUnitDefaults
import units.TempUnitType
import units.UnitType
import units.VisibilityUnit
import units.WindSpeedUnit

/**
 * precipitationAmountUnit follows defaulted parameters and has no default of its own, so callers
 * who skip the defaults must pass it by name.
 */
@Keep
data class WeatherUnits(
    val unitType: UnitType,
    val tempUnit: TempUnitType,
    val windSpeedUnit: WindSpeedUnit,
    val visibilityUnit: VisibilityUnit,
    val pressureUnit: PressureUnit,
    val humidityUnit: HumidityUnit = HumidityUnitDefaults.DEFAULT,
    val airPollutantUnit: AirPollutantUnit = AirPollutantUnitDefaults.DEFAULT,
    val probabilityUnit: ProbabilityUnit = ProbabilityUnitDefaults.DEFAULT,
    val precipitationAmountUnit: PrecipitationAmountUnit
)
