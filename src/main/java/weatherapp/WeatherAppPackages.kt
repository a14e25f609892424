package weatherapp

import android.content.Context
import com.samsung.android.weather.api.resource.getWeatherPackageName
import provider.WeatherFallbackSource

/** Which weather app holds the weather of this device: the watch's on a watch, else the phone's. */
object WeatherAppPackages {
    fun getWeatherPackageName(context: Context): String = context.getWeatherPackageName()

    fun getPackageName(context: Context): String = getWeatherPackageName(context)

    /** The weather app's package when its data provider answers, else null. */
    fun resolveWeatherApp(context: Context): String? {
        val client = context.contentResolver.acquireContentProviderClient(WeatherFallbackSource.AUTHORITY)
            ?: return null
        client.close()
        return getWeatherPackageName(context)
    }
}
