package bt

import sysprop.SystemProperties

/** The device's build configuration values (system properties). */
class ConfigProvider private constructor() {
    fun getString(key: String): String = SystemProperties.get(key)

    companion object {
        @JvmStatic
        val instance = ConfigProvider()
    }
}
