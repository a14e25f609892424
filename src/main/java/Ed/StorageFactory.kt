/*
 * Builds a new weather cache manager as the SDK's storage on every call.
 */
package Ed

import com.samsung.android.weather.api.source.WeatherCacheManager
import com.samsung.android.weather.api.source.WeatherStorageApi

object StorageFactory {
    @JvmStatic
    fun create(): WeatherStorageApi = WeatherCacheManager()
}
