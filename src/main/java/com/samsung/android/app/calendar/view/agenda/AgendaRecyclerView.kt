/*
 * An agenda list that routes every touch through a TouchGestureHandler first and changes fling
 * handling when the list cannot scroll. When the list fits in both directions, was not opened from
 * search and gets a downward-velocity fling, the fling either clears mScrollEnabled or hides the
 * agenda view through its callback. In the hiding case, setScrollEnabled(true) is scheduled 300 ms
 * later. setScrollEnabled passes the flag to a CalendarLinearLayoutManager and returns the list to
 * the top when scrolling is disabled.
 */
package com.samsung.android.app.calendar.view.agenda

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.MotionEvent
import com.bumptech.glide.d_2
import com.samsung.android.app.calendar.view.common.BaseRecyclerView
import com.samsung.android.app.calendar.view.common.CalendarLinearLayoutManager
import com.samsung.android.calendar.R
import uv.DeviceUtils
import uv.TouchGestureHandler
import uv.LayoutUtils
import java.util.Optional

class AgendaRecyclerView(context: Context, attrs: AttributeSet?) :
    BaseRecyclerView(context, attrs) {
    private var mAgendaViewId = DEFAULT_VIEW_ID
    private var mScrollEnabled = true
    private var mIsFromSearch = false
    private var mIsLifted = false
    private val gestureHandler = TouchGestureHandler(context, this)
    /**
     * This needs an Activity context; any other Context throws ClassCastException during
     * construction.
     */
    private val activity = context as Activity
    private val mIsTabletLayout = LayoutUtils.isTabletLayout(activity)
    private val mGroupMarginPx = resources.getDimensionPixelSize(R.dimen.month_event_list_item_group_margin)

    var quickAddHeightPx = resources.getDimensionPixelSize(R.dimen.quick_add_area_height_with_margin)

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // If the gesture handler consumes the event, RecyclerView's own dispatch is skipped.
        return if (gestureHandler.handleTouchEvent(ev)) {
            true
        } else {
            super.dispatchTouchEvent(ev)
        }
    }

    override fun fling(velocityX: Int, velocityY: Int): Boolean {
        if (!mIsFromSearch && !canScrollVertically(-1) && !canScrollVertically(
                1
            ) && velocityY > 0
        ) {
            // When the view is not lifted, the flag is reset here and then cleared again below, so
            // nothing is hidden. When it is lifted, the first such fling clears the flag and the
            // next one calls onHide. setScrollEnabled does not change mScrollEnabled.
            if (!mIsLifted) {
                mScrollEnabled = true
            }
            if (mScrollEnabled) {
                mScrollEnabled = false
            } else {
                // If the callback is null, only the delayed re-enable runs.
                Optional.ofNullable(d_2.getAgendaView(activity, mAgendaViewId).callback)
                    .ifPresent { callback -> callback.onHide() }
                Handler(Looper.getMainLooper()).postDelayed({ setScrollEnabled(true) }, 300L)
            }
        }
        // The fling is always passed to the base class, whichever branch ran above.
        return super.fling(velocityX, velocityY)
    }

    fun getAgendaViewId(): Int {
        return mAgendaViewId
    }

    override fun onTouchEvent(e: MotionEvent): Boolean {
        // An IndexOutOfBoundsException from the base touch handling is printed and reported as
        // unhandled, so it does not propagate.
        return try {
            super.onTouchEvent(e)
        } catch (e2: IndexOutOfBoundsException) {
            e2.printStackTrace()
            false
        }
    }

    fun setAgendaViewId(agendaViewId: Int) {
        mAgendaViewId = agendaViewId
    }

    fun setInLongPressedMultiSelection(inMultiSelection: Boolean) {
        gestureHandler.inMultiSelection = inMultiSelection
        // isDragAllowed is read from the device again each time the multi-selection state is set.
        gestureHandler.isDragAllowed = DeviceUtils.isDragSupported(gestureHandler.context)
    }

    fun setIsFromSearch(isFromSearch: Boolean) {
        mIsFromSearch = isFromSearch
    }

    fun setIsLifted(isLifted: Boolean) {
        mIsLifted = isLifted
    }

    /**
     * The listener is stored in the gesture handler, not in the View, and any pending listener
     * there is cleared.
     */
    override fun setOnTouchListener(l: OnTouchListener?) {
        gestureHandler.touchListener = l
        gestureHandler.pendingTouchListener = null
    }

    fun setScrollEnabled(verticalScrollEnabled: Boolean) {
        // Only a CalendarLinearLayoutManager receives the flag; the scrollbar toggle and reset
        // below apply for any manager.
        val layoutManager = layoutManager
        var cLM: CalendarLinearLayoutManager? = null
        if (layoutManager is CalendarLinearLayoutManager) {
            cLM = layoutManager
        }
        cLM?.mIsVerticalScrollEnabled = verticalScrollEnabled

        isVerticalScrollBarEnabled = verticalScrollEnabled
        // Disabling stops any running scroll and jumps to position 0, unless the offset is already
        // 0.
        if (!verticalScrollEnabled) {
            stopScroll()
            if (computeVerticalScrollOffset() != 0) {
                scrollToPosition(0)
            }
        }
    }

    companion object {
        private const val DEFAULT_VIEW_ID = 0
    }
}
