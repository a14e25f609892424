package com.samsung.android.app.calendar.commonlocationpicker

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

/**
 * Draws an icon into a bitmap; 4: a square of 24 dp (the conference icon of an event sticker).
 * No icon gives no bitmap.
 */
class IconBitmapMapper(private val context: Context, private val kind: Int) : (Drawable?) -> Bitmap? {
    override fun invoke(drawable: Drawable?): Bitmap? {
        if (drawable == null) return null
        if (kind != 4) throw IllegalArgumentException("No icon size $kind")
        if (drawable is BitmapDrawable && drawable.bitmap != null) return drawable.bitmap
        val size = (24 * context.resources.displayMetrics.density).toInt().coerceAtLeast(1)
        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, size, size)
        drawable.draw(canvas)
        return bitmap
    }
}
