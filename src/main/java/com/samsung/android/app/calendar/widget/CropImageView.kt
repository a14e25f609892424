package com.samsung.android.app.calendar.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.widget.ImageView
import widgetui.CropShape

/**
 * The image crop screen's image with the area to cut out: [cropAreaPositions] are its left, top,
 * right and bottom as fractions of the image (the whole width or height at the widget's
 * [cropAreaWidth] : [cropAreaHeight] ratio, centred, until set); outside it the image is dimmed.
 */
class CropImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ImageView(context, attrs) {
    var cropAreaWidth = 0
    var cropAreaHeight = 0
    var innerShapeType: CropShape = CropShape.RECTANGLE
    var cropAreaPositions: FloatArray? = null

    private val dim = Paint().apply { color = Color.argb(128, 0, 0, 0) }

    init {
        scaleType = ScaleType.FIT_CENTER
    }

    private val bitmap: Bitmap?
        get() = (drawable as? BitmapDrawable)?.bitmap

    /** Centres a [width] x [height] shaped area as large as the image allows, unless positions were given. */
    fun setupCropArea(width: Float, height: Float) {
        val image = bitmap ?: return
        if (cropAreaPositions != null || width <= 0f || height <= 0f) {
            invalidate()
            return
        }
        val ratio = width / height
        val imageRatio = image.width.toFloat() / image.height
        cropAreaPositions = if (imageRatio > ratio) {
            val w = ratio / imageRatio
            floatArrayOf((1 - w) / 2, 0f, (1 + w) / 2, 1f)
        } else {
            val h = imageRatio / ratio
            floatArrayOf(0f, (1 - h) / 2, 1f, (1 + h) / 2)
        }
        invalidate()
    }

    /** The image's crop area as a bitmap, and the area's positions. */
    fun getCropImageBitmap(): Pair<Bitmap?, FloatArray?> {
        val image = bitmap ?: return Pair(null, cropAreaPositions)
        val p = cropAreaPositions ?: floatArrayOf(0f, 0f, 1f, 1f)
        val left = (p[0] * image.width).toInt().coerceIn(0, image.width - 1)
        val top = (p[1] * image.height).toInt().coerceIn(0, image.height - 1)
        val right = (p[2] * image.width).toInt().coerceIn(left + 1, image.width)
        val bottom = (p[3] * image.height).toInt().coerceIn(top + 1, image.height)
        return Pair(Bitmap.createBitmap(image, left, top, right - left, bottom - top), p)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val image = bitmap ?: return
        val p = cropAreaPositions ?: return
        val values = FloatArray(9)
        imageMatrix.getValues(values)
        val x0 = paddingLeft + values[2]
        val y0 = paddingTop + values[5]
        val w = image.width * values[0]
        val h = image.height * values[4]
        val l = x0 + p[0] * w
        val t = y0 + p[1] * h
        val r = x0 + p[2] * w
        val b = y0 + p[3] * h
        canvas.drawRect(x0, y0, x0 + w, t, dim)
        canvas.drawRect(x0, b, x0 + w, y0 + h, dim)
        canvas.drawRect(x0, t, l, b, dim)
        canvas.drawRect(r, t, x0 + w, b, dim)
    }
}
