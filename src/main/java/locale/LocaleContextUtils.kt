package locale

import android.content.Context
import java.util.Locale

/** A screen's context in the app's language, and the night mode it shows in. */
object LocaleContextUtils {
    @JvmStatic
    fun getLocale(context: Context): Locale = device.DeviceUtils.getLocale(context)

    @JvmStatic
    fun wrap(context: Context, locale: Locale): Context? = device.DeviceUtils.wrapLocale(context, locale)

    @JvmStatic
    fun getNightMode(context: Context): Int = device.DeviceUtils.getNightMode(context)
}
