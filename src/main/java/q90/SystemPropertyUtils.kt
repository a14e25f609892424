package q90

import android.os.SystemProperties

object SystemPropertyUtils {
    /** True when the system property [key] holds a true value ("1", "y", "yes", "on", "true"). */
    @JvmStatic
    fun isEnabled(key: String): Boolean = SystemProperties.getBoolean(key, false)
}
