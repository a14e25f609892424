package temperature

/** The temperature scale of the weather app's stored settings. */
sealed class TemperatureUnit

object CelsiusUnit : TemperatureUnit()

object FahrenheitUnit : TemperatureUnit()
