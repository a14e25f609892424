package packages

import android.content.Context

import com.samsung.android.weather.api.resource.getWeatherPackageName

/** The weather app's package on this device (the watch's on a watch). */
object WeatherPackages {
    @JvmStatic
    fun weatherPackage(context: Context): String = context.getWeatherPackageName()
}
