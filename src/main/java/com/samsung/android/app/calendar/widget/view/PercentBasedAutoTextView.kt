/*
 * Makes the font size follow the height the view is measured to. Before measuring, the text size
 * is set in pixels to 72.5% of the height from the measure spec.
 */
package com.samsung.android.app.calendar.widget.view

import qs.Logger

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.TextView

internal class PercentBasedAutoTextView(context: Context, attrs: AttributeSet?) :
    TextView(context, attrs, android.R.attr.textViewStyle) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val measureHeightTo = View.MeasureSpec.getSize(heightMeasureSpec)
        // A spec height of 0 leaves the size as it is. A height of 40 px gives 29 px text.
        if (measureHeightTo > 0) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, measureHeightTo * 0.725f)
            Logger.e("AutoTextView", "onMeasure $measureHeightTo ${measureHeightTo * 0.725f}")
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
