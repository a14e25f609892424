/*
 * Converts HTML to styled text and back to plain text, and treats whitespace-only text as empty.
 */
package ot

import android.text.Html
import android.text.Spanned

object TextFormatUtils {
    @JvmStatic
    fun fromHtml(text: String): Spanned = Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY)

    @JvmStatic
    fun toPlainText(text: Spanned): String = text.toString()

    @JvmStatic
    fun isEmpty(text: CharSequence?): Boolean = text == null || text.toString().trim().isEmpty()
}
