package appsearch

import android.content.Context
import com.samsung.android.weather.api.entity.weather.Weather

/** The places' weather of the weather app's AppSearch document; null when there is no document. */
object AppSearchWeatherSource {
    fun getWeathers(context: Context): List<Weather>? = AppSearchSource.getWeatherData(context)?.weathers
}
