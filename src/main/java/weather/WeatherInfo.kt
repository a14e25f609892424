package weather

import com.samsung.android.app.calendar.view.common.Weather

/** The forecast of one day for the day headers; null weather when the weather app gave none. */
class WeatherInfo(@JvmField val julianDay: Int, @JvmField val weather: Weather?)
