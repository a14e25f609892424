package core

import android.content.Context
import android.content.pm.PackageManager
import android.util.Log

import Dj.StorageHolder

import com.samsung.android.weather.api.WeatherApiConfigurator
import com.samsung.android.weather.api.resource.security.VerifySignature
import com.samsung.android.weather.api.resource.usecase.HasWeatherApp
import com.samsung.android.weather.api.source.WeatherStorageApi

import provider.ContentUriSource
import provider.WeatherFallbackSource

/**
 * Sets the weather SDK up once per process: the calling app must carry the key the weather app gave
 * it (meta-data "<package>.weather.key"), the weather app must be there, the caller must hold its
 * read permission and share its signature. Only then is the storage kept and the SDK ready, with
 * the weather app's provider as the source of its weather rows and settings.
 */
object WeatherApiCore {
    /** A source of the weather app's rows, read through [uriSource]. */
    class Source(val uriSource: ContentUriSource)

    @Volatile
    private var initialized = false

    @JvmStatic
    var weatherInfoSource: Source? = null
        private set

    @JvmStatic
    var settingsSource: Source? = null
        private set

    @JvmStatic
    fun isInitialized(): Boolean = initialized

    /** The SDK may be used once it is initialized. */
    @JvmStatic
    fun isAvailable(context: Context): Boolean = initialized

    @JvmStatic
    fun initialize(context: Context, storage: WeatherStorageApi): Int {
        val result = check(context)
        if (result == WeatherApiConfigurator.SUCCESS) {
            StorageHolder.storage = storage
            weatherInfoSource = Source(ContentUriSource(WeatherFallbackSource.AUTHORITY))
            settingsSource = Source(ContentUriSource(WeatherFallbackSource.AUTHORITY))
            initialized = true
        }
        Log.d("WPI", "WeatherApiCore] initialize pkg : ${context.packageName} result : $result")
        return result
    }

    private fun check(context: Context): Int {
        val metaData = runCatching {
            context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData
        }.getOrNull()
        if (metaData?.containsKey("${context.packageName}.weather.key") != true) {
            return WeatherApiConfigurator.NOT_ALLOWED
        }
        if (!HasWeatherApp(context)) {
            return WeatherApiConfigurator.WEATHER_APP_ABSENT
        }
        if (context.checkSelfPermission(readPermission(context)) != PackageManager.PERMISSION_GRANTED) {
            return WeatherApiConfigurator.HAS_NO_READ_PERMISSION
        }
        if (!VerifySignature(context)) {
            return WeatherApiConfigurator.SIG_MISMATCH
        }
        return WeatherApiConfigurator.SUCCESS
    }

    private fun readPermission(context: Context): String =
        if (context.packageManager.hasSystemFeature(PackageManager.FEATURE_WATCH)) {
            "com.samsung.android.watch.weather.provider.permission.READ_DANGEROUS_PROVIDER"
        } else {
            "com.samsung.android.weather.permission.READ_DANGEROUS_PROVIDER"
        }
}
