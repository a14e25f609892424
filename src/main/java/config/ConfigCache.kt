package config

import android.graphics.Typeface

/** The app's display settings read once: the typeface of pickers. */
object ConfigCache {
    class Config(@JvmField val typeface: Any?)

    private val config = Config(Typeface.create("sans-serif", Typeface.NORMAL))

    @JvmStatic
    fun getConfig(): Config = config
}
