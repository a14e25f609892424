package zi

import android.content.Context
import android.content.res.Configuration

/** The configuration a screen shows itself in: the device's, in the app's locale. */
object ContextUtils {
    @JvmStatic
    fun getConfig(context: Context): Configuration {
        val config = Configuration(context.resources.configuration)
        config.setLocale(DeviceUtils.getLocale(context))
        return config
    }

    @JvmStatic
    fun wrap(context: Context, config: Configuration): Context = context.createConfigurationContext(config)

    @JvmStatic
    fun getNightMode(context: Context): Int = DeviceUtils.getNightMode(context)
}
