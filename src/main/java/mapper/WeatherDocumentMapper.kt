/*
 * Turns one AppSearch document describing a place into a Weather. Its daily entries become
 * DailyObservations in the document's time zone. The first of them serves as the current
 * observation, with the document's temp. The location is flagged favorite when its key matches the
 * setting's favorite key.
 */
package mapper

import android.app.appsearch.GenericDocument
import android.content.Context
import com.samsung.android.weather.api.entity.profile.WeatherProfile
import com.samsung.android.weather.api.entity.settings.WeatherSetting
import com.samsung.android.weather.api.entity.weather.Condition
import com.samsung.android.weather.api.entity.weather.CurrentObservation
import com.samsung.android.weather.api.entity.weather.DailyObservation
import com.samsung.android.weather.api.entity.weather.Location
import com.samsung.android.weather.api.entity.weather.ObservationTime
import com.samsung.android.weather.api.entity.weather.Weather

/** Maps one place's AppSearch document of the weather app to a Weather. */
object WeatherDocumentMapper {
    fun toWeather(context: Context, document: GenericDocument, setting: WeatherSetting, profile: WeatherProfile): Weather {
        // Without a key property the document id is used, and the favorite test compares this same
        // value.
        val key = document.getPropertyString("key") ?: document.id
        // Days are timed in UTC when the document names no time zone.
        val zone = document.getPropertyString("timeZone") ?: "UTC"
        val days = (document.getPropertyDocumentArray("days") ?: emptyArray()).map { day ->
            DailyObservation(
                ObservationTime(day.getPropertyLong("epochTime"), zone),
                Condition(
                    weatherIcon = day.getPropertyLong("icon").toInt(),
                    maxTemp = day.getPropertyDouble("high").toFloat(),
                    minTemp = day.getPropertyDouble("low").toFloat()
                )
            )
        }
        // With no days, the current observation is built at time 0 with Condition(0).
        val now = days.firstOrNull() ?: DailyObservation(ObservationTime(0L, zone), Condition(0))
        return Weather(
            Location(key, document.getPropertyString("name") ?: "", document.getPropertyBoolean("isCurrent"),
                key == setting.favoriteKey),
            CurrentObservation(now.time, now.dayCondition.copy(temp = document.getPropertyDouble("temp").toFloat())),
            days
        )
    }
}
