/*
 * Stacks a full-screen image view and a BackgroundBlurView inside one inflated ConstraintLayout
 * and switches between them. The isFlipCover flag is read from XML attributes in init and passed
 * to the gradient view whenever visibility changes. loadBackgroundImage fills the image view from
 * a file through Glide, using requestListener and resource when they are set.
 * getBackgroundImageToBitmap renders the gradient view's current drawable into a new bitmap at
 * that view's size.
 */
package com.samsung.android.libcalendar.libnotificataion.background

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import java.io.File
import res.ColorRes
import res.IdRes
import res.LayoutRes
import res.StyleableRes
import resolver.ActiveCpResolver

open class CustomBackgroundView(
    context: Context, attrs: AttributeSet?,
) : ConstraintLayout(context, attrs) {
    /**
     * Passed to Glide on every loadBackgroundImage call, so it must be set beforehand to observe
     * that load.
     */
    open var requestListener: RequestListener<Drawable>? = null
    private val backgroundImageView: ImageView?
    private val gradientBackground: BackgroundBlurView?
    var rootView: ConstraintLayout? = null
    private var isFlipCover: Boolean = false
    /**
     * Preferred placeholder for the Glide load, with solid black used only while this is null.
     */
    var resource: Drawable? = null

    init {
        if (attrs != null) {
            val typedArray = resources.obtainAttributes(attrs, StyleableRes.GradientBackgroundView)
            isFlipCover = typedArray.getBoolean(StyleableRes.GradientBackgroundView_isFlipCover, false)
            typedArray.recycle()
        }
        // Inflation must come before the findViewById calls below, or they return null.
        inflate(context, LayoutRes.full_screen_alert_background_layout, this)
        rootView = findViewById(IdRes.root_custom_background)
        backgroundImageView = findViewById(IdRes.custom_background_image)
        gradientBackground = findViewById(IdRes.gradient_background)
    }

    fun updateVisibility(visibility: Int) {
        // Anything other than VISIBLE, including GONE, maps to INVISIBLE, so the views keep their
        // layout space.
        backgroundImageView?.visibility = if (visibility == View.VISIBLE) VISIBLE else INVISIBLE
        gradientBackground?.apply {
            // The drawable is refreshed on every call so it follows the current provider.
            updateBackground(context, isFlipCover)
            requestLayout()
            // The gradient always takes the opposite state of the image view, so exactly one of
            // them is visible.
            setVisibility(
                if (visibility == View.VISIBLE) INVISIBLE else VISIBLE,
            )
        }
    }

    open fun getBackgroundImageToBitmap(): Bitmap? {
        val drawable: Drawable = gradientBackground?.drawable ?: return null
        val width: Int = gradientBackground?.width ?: return null
        val height: Int = gradientBackground?.height ?: return null
        // Returns null before layout, when the view still measures 0×0, because createBitmap
        // rejects zero sizes.
        if (width <= 0 || height <= 0) return null
        // ARGB_8888 uses 4 bytes per pixel, so a 1080×2340 view takes about 10.1 MB.
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // A copy made from the constant state lets setBounds resize it without touching the
        // drawable on screen. When no constant state exists, the shown drawable itself is mutated
        // and drawn.
        val constState = drawable.constantState
        val mutateDrawable = constState?.newDrawable()?.mutate()
        val backgroundDrawable = if (constState == null || mutateDrawable == null) {
            drawable.mutate()
        } else mutateDrawable
        backgroundDrawable.setBounds(0, 0, canvas.width, canvas.height)
        backgroundDrawable.draw(canvas)
        return bitmap
    }

    fun loadBackgroundImage() {
        backgroundImageView?.apply {
            val colorDrawable =
                ColorDrawable(this@CustomBackgroundView.context.getColor(ColorRes.color_real_black_100))
            // DiskCacheStrategy.NONE makes Glide re-read the file at this path on each load
            // instead of serving a cached copy.
            val pathString = ActiveCpResolver.resolvePath(this@CustomBackgroundView.context)
            Glide.with(this@CustomBackgroundView.context).`as`(Drawable::class.java).load(File(pathString))
                .placeholder(resource ?: colorDrawable)
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
                .listener(requestListener).into(this)
        }
    }
}
