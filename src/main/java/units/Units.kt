package units

/** The units the weather app shows its values in; each carries the number it is stored under. */
enum class UnitType(val value: Int) { METRIC(0), IMPERIAL(1) }

enum class TempUnitType(val value: Int) { CELSIUS(0), FAHRENHEIT(1) }

enum class WindSpeedUnit(val value: Int) { KMH(0), MPH(1), MS(2), KNOTS(3) }

enum class VisibilityUnit(val value: Int) { KM(0), MILES(1) }

enum class PressureUnit(val value: Int) { MBAR(0), INHG(1), HPA(2), MMHG(3) }

enum class HumidityUnit(val value: Int) { PERCENT(0) }

object HumidityUnitDefaults {
    val DEFAULT = HumidityUnit.PERCENT
}

enum class AirPollutantUnit(val value: Int) { UG_M3(0) }

object AirPollutantUnitDefaults {
    val DEFAULT = AirPollutantUnit.UG_M3
}

enum class ProbabilityUnit(val value: Int) { PERCENT(0) }

object ProbabilityUnitDefaults {
    val DEFAULT = ProbabilityUnit.PERCENT
}

enum class PrecipitationAmountUnit(val value: Int) { MM(0), INCH(1) }
