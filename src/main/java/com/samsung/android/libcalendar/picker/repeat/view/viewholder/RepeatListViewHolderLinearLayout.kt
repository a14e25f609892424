/*
 * A rounded-corner layout that decides whether touch events reach its child views.
 */
package com.samsung.android.libcalendar.picker.repeat.view.viewholder

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.samsung.android.libcalendar.common.sesl.view.roundedcorner.RoundedCornerLinearLayout

class RepeatListViewHolderLinearLayout : RoundedCornerLinearLayout {
    var touchable: Boolean = false

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Intercepts only while the layout is unfocused and touchable is false; when it is focused or
     * touchable, events pass through to the children.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return if (!hasFocus() && touchable) {
            false
        } else {
            !hasFocus()
        }
    }
}
