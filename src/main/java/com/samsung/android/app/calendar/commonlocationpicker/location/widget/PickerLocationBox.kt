/*
 * Horizontal container that inflates the location box layout and gives it a partly transparent
 * background. It also sets how many lines the main text may show, sets up a current location
 * button, and then adds the inflated view to itself. All of this runs once in init, so the line
 * limit follows the fold state and orientation at construction time. setText later fills the main
 * line and clears the sub line.
 */
package com.samsung.android.app.calendar.commonlocationpicker.location.widget

import resutil.CollectionSizes

import android.content.Context
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.TooltipCompat

import com.samsung.android.app.calendar.commonlocationpicker.DimenResources
import com.samsung.android.app.calendar.commonlocationpicker.DrawableResources
import com.samsung.android.app.calendar.commonlocationpicker.IdResources
import com.samsung.android.app.calendar.commonlocationpicker.LayoutResources
import com.samsung.android.app.calendar.commonlocationpicker.PickerBoxListener
import com.samsung.android.view.SemWindowManager

import util.AppTrace
import util.ViewUtils

import actions.LocationClickAction

import uv.DeviceModel
import support.DeviceUtils

import accessibility.FocusUtils

class PickerLocationBox(
    context: Context,
    attrs: AttributeSet?,
) : LinearLayout(context, attrs, 0, 0) {

    var boxListener: PickerBoxListener? = null

    /**
     * Both stay null if the inflated layout lacks their ids, which is why init and setText use
     * safe calls on them.
     */
    val mainText: TextView?
    val subText: TextView?

    fun setPickerLocationBoxListener(listener: PickerBoxListener) {
        boxListener = listener
    }

    /**
     * Shows a single line: the sub text is hidden and emptied.
     */
    fun setText(main: String) {
        ViewUtils.setVisibility(View.GONE, subText)
        mainText?.text = main
        subText?.text = ""
    }

    init {
        setOrientation(HORIZONTAL)
        // Inflated against this for its layout params but not attached, so margins can be set
        // before addView at the end.
        val view = LayoutInflater.from(context).inflate(LayoutResources.layout_location_box, this, false)

        val drawable: Drawable? = CollectionSizes.getDrawable(context, DrawableResources.location_controller_background)
        if (drawable != null) {
            // Alpha 229 out of 255 makes the background about 90 percent opaque. When the drawable
            // is missing, the view keeps the background from its layout.
            drawable.alpha = 229
            view.background = drawable
        }

        mainText = view.findViewById(IdResources.location_box_main_text)
        val isTablet = AppTrace.isTablet(context)

        // Fewer lines fit on the folded cover display or in landscape.
        var isCompact = true
        // Compact (3 lines) in any landscape layout, or on a non-tablet foldable that is folded
        // and showing on display id 1; otherwise the limit is 5 lines. Because || stops early, the
        // display is read, and has to be non-null for !!, only in that folded case.
        if ((isTablet || !DeviceModel.isFoldable() || !SemWindowManager.getInstance().isFolded ||
                context.display!!.displayId != 1) &&
            context.resources.configuration.orientation != Configuration.ORIENTATION_LANDSCAPE
        ) {
            isCompact = false
        }
        mainText?.maxLines = if (isCompact) 3 else 5

        subText = view.findViewById(IdResources.location_box_sub_text)

        val currentLocationButton =
            view.findViewById<AppCompatImageButton>(IdResources.current_location_button)
        if (DeviceUtils.shouldHideCurrentLocation()) {
            ViewUtils.setVisibility(View.GONE, currentLocationButton)
        } else {
            AppTrace.setOnClick(currentLocationButton, LocationClickAction(this, 15))
        }
        // The focus highlight and tooltip are applied even when the button is hidden. The tooltip
        // reuses the button's content description.
        FocusUtils.applyFocusHighlight(currentLocationButton, 0)
        TooltipCompat.setTooltipText(currentLocationButton, currentLocationButton.contentDescription)

        val marginHorizontal = context.resources.getDimensionPixelSize(
            DimenResources.location_box_container_margin_horizontal)
        // Safe cast: if the params are not margin params, no margins are set and the view is added
        // as is.
        val params = view.layoutParams as? ViewGroup.MarginLayoutParams
        params?.setMargins(marginHorizontal, 0, marginHorizontal, 0)
        addView(view)
    }
}
