/*
 * Vertical drawer list that installs its layout manager, restoring saved state when a parcelable
 * is given. It also tracks a hover flag that setupLayoutManager, setHoverScrollMode and
 * updateAlphaState each overwrite. scrollToPositionIfHidden does nothing until a layout manager is
 * set, so setupLayoutManager should run first.
 */
package com.samsung.android.app.calendar.view.calendardrawer

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.recyclerview.widget.ListScrollListener
import androidx.viewpager2.widget.ListLinearLayoutManager
import animation.ItemAnimatorFactory
import com.samsung.android.app.calendar.view.common.BaseRecyclerView
import consumer.ItemAnimatorConsumer
import java.util.Optional

class DrawerRecyclerView(context: Context, attrs: AttributeSet?) : BaseRecyclerView(context, attrs) {
    private var mHoverEnabled = false

    fun setupLayoutManager(parcelable: Parcelable?, hoverEnabled: Boolean) {
        mHoverEnabled = hoverEnabled
        val linearLayoutManager: LinearLayoutManager = ListLinearLayoutManager(this, 1).let {
            it.orientation = LinearLayoutManager.VERTICAL
            it
        }
        parcelable?.let { linearLayoutManager.onRestoreInstanceState(it) }
        layoutManager = linearLayoutManager
        // The nullable cast accepts a missing animator. In that case the Optional is empty and the
        // consumer never runs.
        Optional.ofNullable(itemAnimator as SimpleItemAnimator?).ifPresent(ItemAnimatorConsumer(ItemAnimatorFactory(27), 22))

        importantForAccessibility = if (!hoverEnabled) {
            View.IMPORTANT_FOR_ACCESSIBILITY_NO
        } else {
            View.IMPORTANT_FOR_ACCESSIBILITY_YES
        }
    }

    fun setHoverScrollMode(hover: Boolean) {
        if (hover) {
            mHoverEnabled = true
            seslSetHoverScrollEnabled(true)
            return
        }
        // If the list is already at the top, only the flag is cleared. Otherwise the flag stays
        // true, a scroll listener is added and the list scrolls smoothly back to position 0.
        if (computeVerticalScrollOffset() == 0) {
            mHoverEnabled = false
        } else {
            mHoverEnabled = true
            addOnScrollListener(ListScrollListener(this, 3))
            smoothScrollToPosition(0)
        }
        seslSetHoverScrollEnabled(false)
    }

    /**
     * Scrolls when position is at or past the last visible item. Example: with last visible item
     * 5, positions 5 or 7 scroll and position 3 does not.
     */
    fun scrollToPositionIfHidden(position: Int) {
        (layoutManager as LinearLayoutManager?)?.let { linearLayoutManager ->
            if (linearLayoutManager.findLastVisibleItemPosition() <= position) {
                scrollToPosition(position)
            }
        }
    }

    fun updateAlphaState(enabled: Boolean, inactive: Boolean, dimmed: Boolean) {
        // Alpha drops to 0.4 only when both inactive and dimmed. Hover turns on only when enabled
        // and not inactive.
        alpha = if (inactive && dimmed) 0.4f else 1.0f
        mHoverEnabled = enabled && !inactive
    }
}
