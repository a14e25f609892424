/*
 * Infinite pager with one page per year, mapping page positions to years in either direction
 * depending on isRtlWithNumber(). Selecting or stepping to a page builds a date for that year from
 * the stored time's month and day. That date is published to DateState and pushed to the header
 * and content controllers. Pages are rebuilt on every global layout and, once a layout has
 * succeeded, on size changes. Mouse scroll events move one page each, and children are matched to
 * pages by an Int page index stored in their tag.
 */
package com.samsung.android.app.calendar.view.year

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.InputDevice
import android.view.MotionEvent
import com.bumptech.glide.d_2
import date.DateItem
import java.util.Optional
import nm.PageControllers
import nm.YearPageView
import pz.StringUtils
import pz.ViewBinder
import infinitepager.InfinitePager
import vv.DateState
import time.ZonedTime
import z.PreferenceHelper
import zi.DeviceUtils

class YearViewPager(context: Context, attrs: AttributeSet?) : InfinitePager(context, attrs) {

    private var scrollDisabled = false
    private var currentPage = -1
    private val handler = Handler(Looper.getMainLooper())
    private val initialYearPage = DateState.MAX_YEAR - 1902
    private var layoutState = 0
    private var time: DateItem? = null
    private var lastScrollState = 0
    private var isScrolling = false

    init {
        ViewBinder.bind(this)
        preferences = PreferenceHelper.getInstance(context)
        addPageSelectListener { position: Int ->
            setYearPage(position)
        }

        // Runs on every global layout. layoutState records success as 2 and failure as 0, and
        // onSizeChanged rebuilds pages only while it is non-zero.
        viewTreeObserver.addOnGlobalLayoutListener {
            kotlin.runCatching {
                resetLayout()
                populatePages()
                updatePagePositions()
                layoutState = 2
            }.onFailure {
                it.printStackTrace()
                layoutState = 0
            }
        }
    }

    override fun moveToPrevious() {
        var inc = 1
        // When d_2.isRtlWithNumber() is true, pages count down from MAX_YEAR, so the previous year has the
        // higher index.
        if (!d_2.isRtlWithNumber()) {
            inc = -1
        }
        setYearPage(getCurrentItem() + inc)
    }

    override fun moveToNext() {
        var dec = -1
        if (!d_2.isRtlWithNumber()) {
            dec = 1
        }
        setYearPage(getCurrentItem() + dec)
    }

    /**
     * setTime must first have been given a non-null ZonedTime, since the month and day are copied
     * from it. Example: position 122 without isRtlWithNumber() gives the year 2024.
     */
    fun createTimeForPage(pos: Int): ZonedTime {
        val year = if (d_2.isRtlWithNumber()) DateState.MAX_YEAR - pos else pos + 1902
        val timezone = preferences.getTimezone()
        val month = (time!! as ZonedTime).getMonth()
        val monthDay = (time!! as ZonedTime).getMonthDay()
        val pageTime = ZonedTime.create(timezone)
        pageTime.set(year, month, monthDay)
        return pageTime
    }

    private fun setYearPage(pos: Int) {
        // A call for the page already shown does nothing, so DateState and the controllers are not
        // updated twice.
        if (currentItem == pos) {
            return
        }

        val time = createTimeForPage(pos)
        DateState.setCurrentTime(time)
        setCurrentItem(pos)
        // Controllers are looked up by the context's hash code; a missing controller is simply
        // skipped.
        Optional.ofNullable(PageControllers.getInstance(context.hashCode()).headerController)
            .ifPresent { it.updateTime(time) }
        Optional.ofNullable(PageControllers.getInstance(context.hashCode()).contentController)
            .ifPresent { it.updateTime(time) }
    }

    fun getCurrentView(): Optional<YearPageView> {
        val length = childCount
        for (i in 0 until length) {
            val childAt = getChildAt(i)
            // Each child's tag must be an Int page index, or the cast throws.
            if ((childAt.tag as Int) == getCurrentItem()) {
                return Optional.of(childAt as YearPageView)
            }
        }
        return Optional.empty()
    }

    override fun onGenericMotionEvent(event: MotionEvent): Boolean {
        return if (scrollDisabled || (event.source and InputDevice.SOURCE_CLASS_POINTER) == 0 || event.action != MotionEvent.ACTION_SCROLL) {
            super.onGenericMotionEvent(event)
        } else {
            // Mouse wheel scrolling moves one page per event
            val vertical = event.getAxisValue(9)
            val horizontal = event.getAxisValue(10)
            // A zero first axis lets the second decide, and a negative horizontal value goes back.
            // Otherwise a positive vertical value goes back: 1.0 moves to currentItem - 1, and
            // -1.0 moves to currentItem + 1.
            val backward = if (vertical == 0.0f) horizontal < 0.0f else vertical >= 0.0f
            setCurrentItem(
                currentItem + if (backward) -1 else 1
            )
            true
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (DeviceUtils.shouldBlockTouchIntercept()) {
            return false
        }
        // An IllegalArgumentException from the base class is logged and treated as not
        // intercepting.
        return try {
            super.onInterceptTouchEvent(ev)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
            false
        }
    }

    fun findViewForTime(time: DateItem?): Optional<YearPageView> {
        val length = childCount
        var i = 0
        while (true) {
            if (i < 0 || i >= length) {
                return Optional.empty()
            }
            val childAt = getChildAt(i)
            if ((childAt.tag as Int) == toPageIndex(time)) {
                return Optional.of(childAt as YearPageView)
            }
            i++
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (this.layoutState != ZERO_VALUE) {
            kotlin.runCatching {
                this.resetLayout()
                this.populatePages()
                this.updatePagePositions()
            }.onFailure {
                it.printStackTrace()
            }
        }
    }

    fun setCurrentItemFromTime(time: DateItem?) {
        val pageIndex = toPageIndex(time)
        // The page distance sets the scroll duration; for example, moving from page 120 to page
        // 122 gives a distance of 2.
        val abs = Math.abs((currentItem - pageIndex).toDouble()).toInt()
        scrollToItem(pageIndex, StringUtils.getScrollDuration(context, abs))
    }

    fun setTime(time: DateItem?) {
        this.time = time
    }

    companion object {
        const val ZERO_VALUE = 0

        // Pages count years up from 1902, or down from DateState.MAX_YEAR when d_2.isRtlWithNumber() is true
        @JvmStatic
        fun toPageIndex(date: DateItem?): Int {
            // A null date falls back to the current time, and the cast requires a ZonedTime.
            // Example: the year 2024 gives index 122 normally, or MAX_YEAR - 2024 when
            // isRtlWithNumber() is true.
            val verifyDate = date ?: ZonedTime.now()
            return if (d_2.isRtlWithNumber()) DateState.MAX_YEAR - (verifyDate as ZonedTime).getYear()
            else (verifyDate as ZonedTime).getYear() - 1902
        }
    }
}
