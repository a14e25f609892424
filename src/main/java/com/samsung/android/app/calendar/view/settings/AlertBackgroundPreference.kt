/*
 * Shows a preview of the chosen alert background inside a card in a preference row. Each bind
 * looks up the card and image views and calls initPreview, which hides the card when the display
 * state rules out a preview and resizes the card only when the real screen width differs from the
 * width cached in screenSize. It then fills the image: option 0 loads a picture file through Glide
 * under a tint, and every other option shows a bundled drawable picked by option and by
 * orientation.
 */
package com.samsung.android.app.calendar.view.settings

import android.app.Activity
import android.app.Application
import android.content.Context
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.cardview.widget.CardView
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder

import caching.CacheStrategy

import com.bumptech.glide.Glide
import com.bumptech.glide.d_2
import com.google.android.gms.internal.auth.ThemedDrawables
import com.samsung.android.calendar.R

import device.DeviceInfo

import display.DisplayState

import imaging.ImageRequestOptions

import java.io.File

import display.DisplaySizes

open class AlertBackgroundPreference(context: Context, attrs: AttributeSet?) : Preference(context, attrs) {
    /**
     * Last real display size seen by initPreview. It starts at 0,0, so the first call with a
     * non-zero width always sizes the card.
     */
    val screenSize = Point()
    var preview: ImageView? = null
    var previewContainer: CardView? = null

    /**
     * True on tablets and large screens. Otherwise it is true only when the shorter real side
     * exceeds 600 dp. Example: a 1080 px short side at density 2.625 gives 411 dp, so the result
     * is false.
     */
    val isTabletLayout: Boolean
        get() {
            if (DeviceInfo.isTablet() || DeviceInfo.isLargeScreen(context)) {
                return true
            }
            val wm = (context.applicationContext as Application)
                .getSystemService("window") as WindowManager
            val display = wm.defaultDisplay
            val outSize = Point()
            val metrics = DisplayMetrics()
            display.getRealSize(outSize)
            display.getRealMetrics(metrics)
            return (Math.min(outSize.x, outSize.y) / metrics.density).toInt() > 600
        }

    /**
     * Views are fetched from the holder again on each bind, so initPreview works on the row
     * currently shown.
     */
    final override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        previewContainer = holder.itemView.findViewById(R.id.alert_background_preview_container)
        preview = holder.itemView.findViewById(R.id.alert_background_preview)
        initPreview()
    }

    fun initPreview() {
        // Without the card, nothing is done beyond the log, so the image is left as it was.
        if (previewContainer == null) {
            Log.e("AlertBackgroundPreference", "initPreview | mPreviewContainer is null")
        } else if (DisplayState.isPreviewUnavailable(context)) {
            // INVISIBLE, unlike GONE, keeps the card's space in the layout.
            previewContainer!!.visibility = View.INVISIBLE
        } else {
            previewContainer!!.visibility = View.VISIBLE
            // This cast requires the preference's context to be an Activity.
            val activity = context as Activity
            // Size work runs only when the real width changes. A change of height alone at the
            // same width keeps the old card size and the old height in screenSize.
            if (screenSize.x != DisplaySizes.getRealSize(activity.windowManager.defaultDisplay).x) {
                screenSize.x = DisplaySizes.getRealSize(activity.windowManager.defaultDisplay).x
                screenSize.y = DisplaySizes.getRealSize(activity.windowManager.defaultDisplay).y
                // Landscape width and height are used only for a tablet layout whose screen is
                // wider than tall, so phones in landscape still get the portrait dimensions.
                var width = if (isTabletLayout && screenSize.x > screenSize.y) {
                    context
                        .resources
                        .getDimensionPixelOffset(R.dimen.alert_bg_preview_landscape_width)
                } else {
                    context
                        .resources
                        .getDimensionPixelOffset(R.dimen.alert_bg_preview_portrait_width)
                }

                var height = if (isTabletLayout && screenSize.x > screenSize.y) {
                    context
                        .resources
                        .getDimensionPixelOffset(R.dimen.alert_bg_preview_landscape_height)
                } else {
                    context
                        .resources
                        .getDimensionPixelOffset(R.dimen.alert_bg_preview_portrait_height)
                }

                // The card's layout params must be LinearLayout params. They are assigned back so
                // the new size takes effect.
                val params = previewContainer!!.layoutParams as LinearLayout.LayoutParams
                params.width = width
                params.height = height
                previewContainer!!.layoutParams = params
            }

            val displayOption = d_2.getAlertBackground(context)
            // Option 0 loads the picture file at the path from d_2.getAlertBackgroundPath, with the alert background
            // colour drawn over it. Other options show a bundled drawable, and the foreground is
            // cleared.
            if (displayOption == 0) {
                preview!!.foreground =
                    ColorDrawable(context.getColor(R.color.alert_window_bg_color))
                // The path from d_2 is wrapped in a File and handed to Glide. Glide decodes it as
                // a bitmap, crops it to fill the image view and caches it under the PREVIEW
                // strategy.
                val currentPath = d_2.getAlertBackgroundPath(context)
                val imgFile = File(currentPath)

                Glide.with(context)
                    .asBitmap()
                    .load(imgFile)
                    .centerCrop()
                    .apply(ImageRequestOptions.withCacheStrategy(CacheStrategy.PREVIEW))
                    .into(preview!!)
            } else {
                preview!!.foreground = null
                // Orientation comes from the cached screenSize, so it reflects the size recorded
                // at the last width change.
                val landscape = screenSize.x > screenSize.y
                // Options 2 to 5 each have their own landscape and portrait drawable. Any other
                // non-zero value, such as 1, takes the last pair.
                val drawableId = when (displayOption) {
                    2 -> if (landscape) 2131235711 else 2131235708
                    3 -> if (landscape) 2131235714 else 2131235716
                    4 -> if (landscape) 2131235713 else 2131235715
                    5 -> if (landscape) 2131235710 else 2131235707
                    else -> if (landscape) 2131235712 else 2131235709
                }

                preview!!.setImageDrawable(ThemedDrawables.of(context).getDrawable(drawableId))
            }

        }
    }
}
