package provider

import Dj.StorageHolder
import Ed.StorageFactory
import android.content.ContentValues
import android.content.Context
import android.database.DatabaseUtils
import android.net.Uri
import com.samsung.android.weather.api.entity.weather.Condition
import com.samsung.android.weather.api.entity.weather.CurrentObservation
import com.samsung.android.weather.api.entity.weather.DailyObservation
import com.samsung.android.weather.api.entity.weather.Location
import com.samsung.android.weather.api.entity.weather.ObservationTime
import com.samsung.android.weather.api.entity.weather.TempUnit
import com.samsung.android.weather.api.entity.weather.Weather
import com.samsung.android.weather.api.source.WeatherStorageApi
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeParseException

/**
 * The weather read from the weather app's content provider (when its AppSearch documents are not
 * used). A sync stores the forecast in the SDK's storage; reads are answered from there, or from
 * the provider when nothing was synced yet.
 */
object WeatherFallbackSource {
    const val AUTHORITY = "com.sec.android.daemonapp.weatherprovider"
    private val WEATHER_URI: Uri = Uri.parse("content://$AUTHORITY/weather")
    private val SETTING_URI: Uri = Uri.parse("content://$AUTHORITY/setting")

    fun storage(): WeatherStorageApi =
        StorageHolder.storage ?: StorageFactory.create().also { StorageHolder.storage = it }

    fun getAllWeather(context: Context): List<Weather>? = storage().weather ?: sync(context)

    fun getWeather(context: Context, key: String): Weather? =
        getAllWeather(context)?.firstOrNull { it.location.key == key }

    /** Reads the weather app's forecast again and keeps it; null when the app's provider does not answer. */
    fun sync(context: Context): List<Weather>? {
        val weathers = readWeathers(context) ?: return null
        storage().updateWeather(weathers)
        return weathers
    }

    fun getTempUnit(context: Context): TempUnit = TempUnit.of(readSetting(context, "temp_unit"))

    fun supportsAqi(context: Context): Boolean = readSetting(context, "support_aqi") == 1

    fun supportsFineDust(context: Context): Boolean = readSetting(context, "support_fine_dust") == 1

    fun supportsUltraFineDust(context: Context): Boolean = readSetting(context, "support_ultra_fine_dust") == 1

    private fun readSetting(context: Context, column: String): Int = settingRow(context)?.getAsInteger(column) ?: 0

    /** The weather app's row of settings (empty when it has none), or null when its provider does not answer. */
    fun settingRow(context: Context): ContentValues? =
        context.contentResolver.query(SETTING_URI, null, null, null, null)?.use {
            ContentValues().apply { if (it.moveToFirst()) DatabaseUtils.cursorRowToContentValues(it, this) }
        }

    /**
     * One Weather per location key, its days in date order; the first day is the current observation.
     * A row whose day is no date (yyyy-MM-dd) is skipped.
     */
    private fun readWeathers(context: Context): List<Weather>? {
        val cursor = context.contentResolver.query(
            WEATHER_URI,
            arrayOf("location_key", "location_name", "is_current", "time_zone", "day", "condition", "temp", "high", "low"),
            null, null, "location_key, day"
        ) ?: return null
        val byKey = LinkedHashMap<String, MutableList<Pair<Location, DailyObservation>>>()
        cursor.use {
            while (it.moveToNext()) {
                val zone = it.getString(3) ?: "UTC"
                val day = try {
                    LocalDate.parse(it.getString(4) ?: "")
                } catch (e: DateTimeParseException) {
                    continue
                }
                val location = Location(it.getString(0), it.getString(1) ?: "", it.getInt(2) == 1)
                val time = ObservationTime(day.atStartOfDay(ZoneId.of(zone)).toInstant().toEpochMilli(), zone)
                val condition = Condition(
                    weatherIcon = it.getInt(5),
                    temp = if (it.isNull(6)) Float.NaN else it.getFloat(6),
                    maxTemp = if (it.isNull(7)) Float.NaN else it.getFloat(7),
                    minTemp = if (it.isNull(8)) Float.NaN else it.getFloat(8)
                )
                byKey.getOrPut(location.key) { ArrayList() }.add(location to DailyObservation(time, condition))
            }
        }
        return byKey.values.map { days ->
            val first = days.first().second
            Weather(
                location = days.first().first,
                currentObservation = CurrentObservation(first.time, first.dayCondition),
                dailyObservations = days.map { it.second }
            )
        }
    }
}
