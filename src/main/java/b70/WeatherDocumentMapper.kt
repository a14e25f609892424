package b70

import java.util.Calendar
import java.util.TimeZone
import xx.EventInstance
import xx.InstanceFilter

/**
 * The filters of the provider's "scs" call, each keeping the occurrences it names:
 * `all_day` (`value`: all-day or timed), `day_of_week` (`values`: `Calendar` day numbers of the day
 * an occurrence starts) and `time_of_day` (`from`, `to`: minutes of the day a timed occurrence
 * starts in, `to` excluded). Days and times are read in the calendar's time zone, all-day
 * occurrences in UTC. A filter of another type keeps none.
 */
object WeatherDocumentMapper {
    @JvmStatic
    fun filter(instances: List<EventInstance>, filter: InstanceFilter, timeZone: String): List<EventInstance> {
        val args = filter.args
        return when (filter.type) {
            "all_day" -> instances.filter { it.allDay == args.getBoolean("value") }
            "day_of_week" -> {
                val days = args.getIntArray("values") ?: IntArray(0)
                instances.filter { start(it, timeZone).get(Calendar.DAY_OF_WEEK) in days }
            }
            "time_of_day" -> {
                val from = args.getInt("from")
                val to = args.getInt("to")
                instances.filter {
                    val start = start(it, timeZone)
                    val minute = start.get(Calendar.HOUR_OF_DAY) * 60 + start.get(Calendar.MINUTE)
                    !it.allDay && minute >= from && minute < to
                }
            }
            else -> emptyList()
        }
    }

    private fun start(instance: EventInstance, timeZone: String): Calendar =
        Calendar.getInstance(TimeZone.getTimeZone(if (instance.allDay) "UTC" else timeZone)).apply {
            timeInMillis = instance.begin
        }
}
