/*
 * Draws the quick-add button's rounded-rectangle background with a layered shadow beneath it. The
 * constructor reads the radius, blur sizes, offsets and colours from resources, then derives one
 * alpha per shadow layer. Setting shadowColor recomputes those alphas. Each onDraw reuses one
 * Paint for five passes: three shadowed round rects, then a plain fill, then a stroked outline.
 * Paint settings changed for one pass are reset before the passes that follow.
 */
package com.samsung.android.app.calendar.view.quickadd

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.widget.FrameLayout
import colorutil.ColorHelper
import com.samsung.android.calendar.R
import util.ActivityUtils

class QuickAddContainer(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0) {
    val backgroundRadius =
        context.resources.getDimensionPixelSize(R.dimen.quick_add_button_background_radius).toFloat()
    val shadowFirstLayer =
        context.resources.getDimensionPixelSize(R.dimen.quick_add_shadow_first_layer).toFloat()
    val shadowSecondLayer =
        context.resources.getDimensionPixelSize(R.dimen.quick_add_shadow_second_layer).toFloat()
    val shadowThirdLayer =
        context.resources.getDimensionPixelSize(R.dimen.quick_add_shadow_third_layer).toFloat()
    val shadowSecondLayerDy =
        context.resources.getDimensionPixelSize(R.dimen.quick_add_shadow_second_layer_dy)
            .toFloat()
    val shadowThirdLayerDy =
        context.resources.getDimensionPixelSize(R.dimen.quick_add_shadow_third_layer_dy).toFloat()
    val shadowStrokeWidth =
        context.resources.getDimensionPixelSize(R.dimen.quick_add_shadow_stroke_size).toFloat()
    /**
     * Night mode is read once, at construction, so a later mode change only affects new instances.
     */
    val isDarkMode = ActivityUtils.isNightMode(context)
    val defaultBackgroundColor =
        context.resources.getColor(R.color.date_default_bg_color)
    val buttonBackgroundColor =
        context.getColor(R.color.quick_add_and_fab_background_color)
    /**
     * Holds one 0–255 alpha per shadow layer, written by updateShadowAlphas. It is declared before
     * the init block because the shadowColor setter writes into it.
     */
    val shadowAlphas = intArrayOf(0, 0, 0)
    /**
     * The initializer does not run this setter, which is why init assigns shadowColor explicitly.
     */
    var shadowColor: Int = defaultBackgroundColor
        set(value) {
            field = value
            updateShadowAlphas()
        }
    /**
     * A single Paint is shared by every pass in onDraw, which switches its shadow layer, xfermode,
     * colour and style per pass.
     */
    val paint = Paint().apply {
        color = buttonBackgroundColor
        isAntiAlias = true
    }

    init {
        shadowColor = defaultBackgroundColor
        updateShadowAlphas()
    }

    /**
     * Picks the ratios by dark mode and by whether a custom shadow colour is set, then scales them
     * to 0–255, truncating. Example: light mode with the default colour gives 0.06, 0.03 and 0.05,
     * which become 15, 7 and 12. Dark mode with a custom colour gives 12, 17 and 12.
     */
    fun updateShadowAlphas() {
        // alpha ratios of the first, second and third shadow layers
        val layerAlphas =
            if (isDarkMode) {
                if (shadowColor == defaultBackgroundColor) {
                    Triple(0.02f, 0.03f, 0.03f)
                } else {
                    Triple(0.05f, 0.07f, 0.05f)
                }
            } else {
                if (shadowColor == defaultBackgroundColor) {
                    Triple(0.06f, 0.03f, 0.05f)
                } else {
                    Triple(0.06f, 0.08f, 0.05f)
                }
            }

        shadowAlphas[0] = (255 * layerAlphas.first).toInt()
        shadowAlphas[1] = (255 * layerAlphas.second).toInt()
        shadowAlphas[2] = (255 * layerAlphas.third).toInt()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // A custom colour is used as is. The default colour falls back to white in dark mode and
        // black otherwise. Only the first two layers use this base.
        val baseShadowColor = if (shadowColor != defaultBackgroundColor) shadowColor else {
            if (isDarkMode) Color.WHITE else Color.BLACK
        }

        // Recomputes the alphas if the first one is still zero before any layer is drawn.
        if (shadowAlphas[0] == 0) {
            updateShadowAlphas()
        }
        // first shadow
        val firstShadowColor = ColorHelper.setAlpha(baseShadowColor, shadowAlphas[0])
        // The first layer has blur only and no offset, so it spreads evenly around every edge.
        paint.setShadowLayer(
            shadowFirstLayer,
            0.0f,
            0.0f,
            firstShadowColor
        )
        canvas.drawRoundRect(
            0f,
            0f,
            width.toFloat(),
            height.toFloat(),
            backgroundRadius,
            backgroundRadius,
            paint
        )

        // second shadow
        val secondShadowColor = ColorHelper.setAlpha(baseShadowColor, shadowAlphas[1])
        // The second layer is shifted down by shadowSecondLayerDy, so it sits below the button.
        paint.setShadowLayer(
            shadowSecondLayer,
            0.0f,
            shadowSecondLayerDy,
            secondShadowColor
        )
        canvas.drawRoundRect(
            0f,
            0f,
            width.toFloat(),
            height.toFloat(),
            backgroundRadius,
            backgroundRadius,
            paint
        )

        // third shadow
        val thirdShadowColor: Int
        // The third layer ignores baseShadowColor. Dark mode draws it in white with LIGHTEN
        // blending, and light mode draws it in black with normal blending.
        if (isDarkMode) {
            paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.LIGHTEN)
            thirdShadowColor = Color.argb(shadowAlphas[2], 255, 255, 255)
            paint.setShadowLayer(
                shadowThirdLayer,
                0.0f,
                shadowThirdLayerDy,
                thirdShadowColor
            )
            canvas.drawRoundRect(
                0f,
                0f,
                width.toFloat(),
                height.toFloat(),
                backgroundRadius,
                backgroundRadius,
                paint
            )
            // Removes LIGHTEN so the fill and the stroke below blend normally.
            paint.xfermode = null
        } else {
            thirdShadowColor = Color.argb(shadowAlphas[2], 0, 0, 0)
            paint.setShadowLayer(
                shadowThirdLayer,
                0.0f,
                shadowThirdLayerDy,
                thirdShadowColor
            )
            canvas.drawRoundRect(
                0f,
                0f,
                width.toFloat(),
                height.toFloat(),
                backgroundRadius,
                backgroundRadius,
                paint
            )
        }
        // quick add button background
        paint.clearShadowLayer()
        // The fill covers the same bounds and radius as the shadow passes, so only the blurred
        // shadows show around it.
        paint.color = buttonBackgroundColor
        canvas.drawRoundRect(
            0f,
            0f,
            width.toFloat(),
            height.toFloat(),
            backgroundRadius,
            backgroundRadius,
            paint
        )

        // quick add button stroke
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = shadowStrokeWidth
        paint.color =
            context.resources.getColor(R.color.common_button_background_color)
        canvas.drawRoundRect(
            0f,
            0f,
            width.toFloat(),
            height.toFloat(),
            backgroundRadius,
            backgroundRadius,
            paint
        )
        // Restores FILL because the next frame's shadow passes reuse this paint and need filled
        // rects.
        paint.style = Paint.Style.FILL
    }
}
