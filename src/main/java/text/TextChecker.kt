package text

object TextChecker {
    /** Null, empty or blank. */
    @JvmStatic
    fun isEmptyText(text: String?): Boolean = text.isNullOrBlank()
}
