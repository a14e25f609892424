package weatherapp

import android.content.Context

import com.samsung.android.weather.api.WeatherApi
import com.samsung.android.weather.api.entity.weather.Weather
import com.samsung.android.weather.api.resource.getWeatherPackageName
import com.samsung.android.weather.api.resource.usecase.HasWeatherApp

/** The weather app as the SDK's commands see it: its package, whether it can show a screen, its weather. */
object WeatherAppInfo {
    @JvmStatic
    fun getPackageName(context: Context): String = context.getWeatherPackageName()

    /** A screen of the weather app can be opened only while the app is installed and enabled. */
    @JvmStatic
    fun canShowUi(context: Context): Boolean = HasWeatherApp(context)

    /** The weather of the place the app shows first (the current location, else the favourite). */
    @JvmStatic
    fun getWeathers(context: Context): Weather? = WeatherApi.getWeather(context)
}
