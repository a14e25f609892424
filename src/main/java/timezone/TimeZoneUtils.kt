package timezone

import java.util.TimeZone

object TimeZoneUtils {
    /** The home time zone: the device's. */
    @JvmStatic
    fun getHomeTimeZoneId(): String = TimeZone.getDefault().id
}
