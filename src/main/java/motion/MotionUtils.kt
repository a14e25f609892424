package motion

import android.content.Context

/** Screens keep the system's configuration where no activity context is given (a bare context). */
object MotionUtils {
    @JvmStatic
    fun shouldUseSystemConfiguration(context: Context): Boolean = qs.MotionUtils.isSimpleLayout(context)
}
