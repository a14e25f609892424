package ri

/**
 * The kinds of key the holiday server credentials hold; each entry of the credential list names
 * its kind by the key written here.
 */
enum class HolidayKeyType(val key: String) {
    APP_ID("app_id"),
    APP_SECRET("app_secret");

    object Parser {
        /** The kind named by the key; an unknown key throws IllegalArgumentException. */
        fun parse(key: String): HolidayKeyType =
            entries.firstOrNull { it.key == key } ?: throw IllegalArgumentException("Unknown holiday key type: $key")
    }

    companion object {
        val parser = Parser
    }
}
