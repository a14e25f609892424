package zi

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration

/** Device facts read once at start-up. */
@SuppressLint("StaticFieldLeak")
object DeviceUtils {
    /** The application context, set by [initialize]. */
    @JvmStatic
    var appContext: Context? = null
        private set

    /** True on screens whose smallest width is at least 600 dp; set by [initializeOptions]. */
    @JvmStatic
    var isTabletScreen: Boolean = false
        private set

    @JvmStatic
    fun initialize(context: Context) {
        appContext = context.applicationContext
    }

    @JvmStatic
    fun initializeOptions(context: Context) {
        val config: Configuration = context.resources.configuration
        isTabletScreen = config.smallestScreenWidthDp >= 600
    }
}
