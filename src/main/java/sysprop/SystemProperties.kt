package sysprop

/** Reads Android system properties (android.os.SystemProperties is hidden, so it is reached by reflection). */
object SystemProperties {
    fun get(key: String): String {
        return try {
            val cls = Class.forName("android.os.SystemProperties")
            cls.getMethod("get", String::class.java).invoke(null, key) as? String ?: ""
        } catch (e: ReflectiveOperationException) {
            ""
        }
    }
}
