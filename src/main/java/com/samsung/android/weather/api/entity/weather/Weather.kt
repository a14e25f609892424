package com.samsung.android.weather.api.entity.weather

import androidx.annotation.Keep

/** The weather of one place: where it is, what is observed now and the forecast of the next days. */
@Keep
data class Weather(
    val location: Location,
    val currentObservation: CurrentObservation,
    val dailyObservations: List<DailyObservation> = emptyList(),
    val hourlyObservations: List<HourlyObservation> = emptyList()
)

/** A place the weather app follows; [key] names it, [isCurrent] marks the device's own place. */
@Keep
data class Location(
    val key: String,
    val name: String = "",
    val isCurrent: Boolean = false,
    val isFavorite: Boolean = false
)

/** When an observation holds (epoch millis) in which zone, until when it is fresh, and the sun times of its day. */
@Keep
data class ObservationTime(
    val epochTime: Long,
    val timeZone: String = "UTC",
    val expireTime: Long = 0L,
    val sunRiseTime: Long = 0L,
    val sunSetTime: Long = 0L
)

/** The weather of a time: condition code of its icon, temperatures (Celsius) and the indexes measured. */
@Keep
data class Condition(
    val weatherIcon: Int,
    val temp: Float = Float.NaN,
    val maxTemp: Float = Float.NaN,
    val minTemp: Float = Float.NaN,
    val weatherText: String = "",
    val indexes: List<BaseIndex> = emptyList()
)

@Keep
data class CurrentObservation(val time: ObservationTime, val condition: Condition)

@Keep
data class DailyObservation(val time: ObservationTime, val dayCondition: Condition)

@Keep
data class HourlyObservation(val time: ObservationTime, val condition: Condition)

/** Whether this is the device's own place. */
val Location.isCurrentLocation: Boolean
    get() = isCurrent

/** The index of the given type, or null when it was not measured. */
fun Condition.getIndex(type: Int): BaseIndex? = indexes.firstOrNull { it.type == type }

/** Until when the current observation is fresh (0: no end given). */
fun Weather.getObservationExpireTime(): Long = currentObservation.time.expireTime
