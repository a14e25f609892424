package weatherapp

import android.content.Context
import android.content.pm.PackageManager

/** Whether the weather data is read from the weather app's AppSearch documents (else from its provider). */
object WeatherAppSearch {
    /** Meta-data by which the weather app says that it shares its data through AppSearch. */
    const val APP_SEARCH_META_DATA = "com.samsung.android.weather.appsearch"

    fun isUsed(context: Context): Boolean = try {
        context.packageManager.getApplicationInfo(
            WeatherAppPackages.getWeatherPackageName(context), PackageManager.GET_META_DATA
        ).metaData?.getBoolean(APP_SEARCH_META_DATA, false) == true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}
