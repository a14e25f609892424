package Dj

import com.samsung.android.weather.api.source.WeatherStorageApi

/** The weather SDK's storage of this process, made on first use. */
object StorageHolder {
    @JvmStatic
    var storage: WeatherStorageApi? = null
}
