/*
 * Shows a background drawable in an ImageView and sets up a blur on it through reflected methods.
 * The init block loads the drawable first and then runs the reflected blur, size, effect and reset
 * calls in that order. Each call is wrapped on its own, so one failure does not stop the later
 * steps. The scale type is chosen last from the device type. updateBackground can be called again
 * later, and it only replaces the image when the chosen drawable has changed.
 */
package com.samsung.android.libcalendar.libnotificataion.background

import android.content.Context
import android.graphics.RenderEffect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ImageView
import com.samsung.android.app.calendar.activity.semDisplayDeviceType
import device.DeviceTypeUtils
import java.lang.reflect.Method
import provider.BackgroundProvider
import reflection.ReflectionHandles
import resolver.ActiveCpResolver

class BackgroundBlurView(
    context: Context, attrs: AttributeSet?,
) : ImageView(context, attrs) {
    /**
     * Last drawable passed to setImageDrawable; updateBackground compares against it to skip
     * redundant updates.
     */
    var backgroundImage: Drawable? = null

    init {
        updateBackground(context, false)
        val handle = ReflectionHandles()
        with(handle) {
            val view = target
            // The radius scales with screen density, for example 1.4 × 480 dpi gives 672.
            val radius = 1.4f * resources.configuration.densityDpi
            with(view) {
                clipToOutline = true
                // The blur is set up through reflected methods; failures are only logged.
                runCatching {
                    ((blurMethod as Method?)?.invoke(target, radius))
                }.onFailure { it.printStackTrace() }
                runCatching {
                    ((sizeMethod as Method?)?.invoke(target, width, height))
                }.onFailure { it.printStackTrace() }
                // If the method is missing, throws, or returns something that is not a
                // RenderEffect, getOrNull yields null, so setRenderEffect(null) clears any effect.
                runCatching {
                    ((effectMethod as Method?)?.invoke(target) as? RenderEffect)
                }.onFailure { it.printStackTrace() }.let {
                    setRenderEffect(it.getOrNull())
                }
                invalidate()
                runCatching {
                    ((resetMethod as Method?)?.invoke(target))
                }.onFailure { it.printStackTrace() }

                // Large screens use FIT_XY only when semDisplayDeviceType is 5 and CENTER_CROP
                // otherwise. Tablets that are not large screens use CENTER_CROP, and every other
                // device uses FIT_XY.
                scaleType = if (DeviceTypeUtils.isLargeScreen(context)) {
                    if (context.resources.configuration.semDisplayDeviceType == 5) {
                        ScaleType.FIT_XY
                    } else ScaleType.CENTER_CROP
                } else if (DeviceTypeUtils.isTablet(context)) ScaleType.CENTER_CROP else ScaleType.FIT_XY
            }
        }
    }

    fun updateBackground(context: Context?, isFlipCover: Boolean) {
        if (context == null) return
        var type = ActiveCpResolver.resolveCpId(context)
        // A resolved id of 0 falls back to style 2.
        if (type == 0) {
            type = 2
        }
        val drawable = BackgroundProvider.forStyle(type)
            .createDrawable(context, isFlipCover)
        // The comparison uses equals, so an equal drawable leaves the view untouched and avoids
        // another setImageDrawable.
        if (drawable == backgroundImage) {
            return
        }
        backgroundImage = drawable
        setImageDrawable(drawable)
    }
}
