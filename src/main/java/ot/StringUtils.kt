/*
 * Tells Java callers whether text is null or has no characters.
 */
package ot

object StringUtils {
    @JvmStatic
    fun isEmpty(text: CharSequence?): Boolean = text.isNullOrEmpty()
}
