/*
 * ScrollView for quick-add suggestions that replaces every fling with a zero-velocity one, so
 * releasing a drag stops the scroll instead of letting it coast; parentView holds an optional
 * SuggestionParent.
 */
package com.samsung.android.app.calendar.view.quickadd

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView

import suggestion.SuggestionParent

class QuickAddSuggestionScrollView(context: Context, attrs: AttributeSet?) :
    ScrollView(context, attrs) {
    var parentView: SuggestionParent? = null
    override fun fling(velocityY: Int) {
        // Flings are suppressed by always passing zero velocity.
        super.fling(0)
    }
}
