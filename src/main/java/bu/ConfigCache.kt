package bu

import android.content.res.Resources
import android.graphics.Typeface

/**
 * Caches display settings derived from the system configuration (the typeface of date headers,
 * which follows the bold-font setting). The Application drops the cache on each configuration
 * change; the next reader rebuilds it.
 */
object ConfigCache {
    class Config(@JvmField val typeface: Typeface)

    @Volatile
    var cachedConfig: Config? = null

    fun getConfig(): Config = get()

    /** The font settings (the typeface of date labels). */
    fun getFontConfig(): Config = get()

    fun get(): Config {
        cachedConfig?.let { return it }
        synchronized(this) {
            return cachedConfig ?: build().also { cachedConfig = it }
        }
    }

    private fun build(): Config {
        val adjustment = Resources.getSystem().configuration.fontWeightAdjustment
        val weight = if (adjustment == Int.MAX_VALUE) NORMAL_WEIGHT else (NORMAL_WEIGHT + adjustment).coerceIn(1, 1000)
        return Config(Typeface.create(Typeface.DEFAULT, weight, false))
    }

    private const val NORMAL_WEIGHT = 400
}
