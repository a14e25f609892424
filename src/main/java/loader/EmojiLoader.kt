/*
 * Renders a string centred in a square ARGB bitmap sized from the screen density; any kind but 0
 * throws.
 */
package loader

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint

/** Draws an emoji's characters into a bitmap; 0: the size of an event sticker (24 dp). */
class EmojiLoader(private val context: Context, private val kind: Int) {
    fun load(unicode: String): Bitmap {
        if (kind != 0) throw IllegalArgumentException("No emoji size $kind")
        // At density 2.0 the side is 48 px; the floor of 1 prevents a zero-size bitmap.
        val size = (24 * context.resources.displayMetrics.density).toInt().coerceAtLeast(1)
        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            textSize = size * 0.8f
            textAlign = Paint.Align.CENTER
        }
        // Ascent is negative, so subtracting half of descent plus ascent puts the glyphs on the
        // vertical centre.
        Canvas(bitmap).drawText(unicode, size / 2f, size / 2f - (paint.descent() + paint.ascent()) / 2, paint)
        return bitmap
    }
}
