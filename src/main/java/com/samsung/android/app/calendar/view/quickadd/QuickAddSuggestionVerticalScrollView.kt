/*
 * A vertical scroller for quick-add suggestions that passes a velocity of zero to every fling, so
 * letting go of a drag starts no momentum scroll.
 */
package com.samsung.android.app.calendar.view.quickadd

import quickaddui.QuickAddParentView
import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView

class QuickAddSuggestionVerticalScrollView(context: Context, attributeSet: AttributeSet?) : ScrollView(context, attributeSet) {
    var parentView: QuickAddParentView? = null
    override fun fling(velocityY: Int) {
        super.fling(0)
    }

}
