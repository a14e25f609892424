package zi

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import java.util.Locale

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

    /** The locale the context's resources use. */
    @JvmStatic
    fun getLocale(context: Context): Locale = context.resources.configuration.locales[0]

    /** A context whose resources use [locale]. */
    @JvmStatic
    fun wrapContext(context: Context, locale: Locale): Context {
        val config = Configuration(context.resources.configuration)
        config.setLocale(locale)
        return context.createConfigurationContext(config)
    }
}
