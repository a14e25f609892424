package zi

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import androidx.appcompat.app.AppCompatDelegate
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

    /** While set, pagers leave touches to their children (e.g. during a drag of an event). */
    @JvmStatic
    var blockTouchIntercept: Boolean = false

    @JvmStatic
    fun shouldBlockTouchIntercept(): Boolean = blockTouchIntercept

    @JvmStatic
    fun initialize(context: Context) {
        appContext = context.applicationContext
    }

    @JvmStatic
    fun initializeOptions(context: Context) {
        val config: Configuration = context.resources.configuration
        isTabletScreen = config.smallestScreenWidthDp >= 600
    }

    /** The locale the app shows its text in: the first of the context's configuration. */
    @JvmStatic
    fun getLocale(context: Context?): Locale =
        context?.resources?.configuration?.locales?.get(0) ?: Locale.getDefault()

    /** A context whose resources use the given locale. */
    @JvmStatic
    fun wrapContext(context: Context?, locale: Locale): Context? {
        if (context == null) {
            return null
        }
        val config = Configuration(context.resources.configuration)
        config.setLocale(locale)
        return context.createConfigurationContext(config)
    }

    /** The app follows the system's dark theme setting. */
    @JvmStatic
    fun getNightMode(context: Context?): Int = AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM

    /** An intent sent by the voice assistant rather than by a touch. */
    @JvmStatic
    fun isSpecialIntent(intent: Intent?): Boolean = intent?.getBooleanExtra("key_from_bixby", false) ?: false

    /** Page swipes are off while touch exploration (screen reader) drives the screen. */
    @JvmStatic
    fun isDisabled(): Boolean {
        val manager = appContext?.getSystemService(Context.ACCESSIBILITY_SERVICE) as? android.view.accessibility.AccessibilityManager
        return manager?.isTouchExplorationEnabled ?: false
    }
}
