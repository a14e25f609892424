/*
 * Pages through event popup content views, where each attached child's Int tag holds its page
 * index. Lookups scan only the attached children for a matching tag. Construction adds a
 * ViewPagerInitAction as page-change listener, loads the pager setting and then binds the view.
 * setSelectedTime scrolls to the day's page, then pushes that day into every attached child.
 */
package com.samsung.android.app.calendar.view.month.eventpopup

import android.content.Context
import android.util.AttributeSet
import av.ViewRoleType
import com.bumptech.glide.d_2
import em.ViewPagerInitAction
import ok.EventPopupContentView
import pz.StringUtils
import pz.ViewBinder
import uz.InfinitePager
import vv.JulianDayBounds
import z.PreferenceHelper
import java.util.Optional

class EventPopupViewPager(context: Context, attrs: AttributeSet?) : InfinitePager(context, attrs) {

    companion object {
        const val DEFAULT_ITEM = 0
    }

    var leftCueView: EventPopupViewPagerCueView? = null
    var rightCueView: EventPopupViewPagerCueView? = null
    @JvmField
    var popupType = ViewRoleType.MAIN
    /**
     * Starts at DEFAULT_ITEM, which is 0.
     */
    var pageIndex = DEFAULT_ITEM
    var pendingItem = -1

    init {
        val initAction = ViewPagerInitAction(this, 3)
        pagerSetting = PreferenceHelper.getPagerSetting(context)
        addOnPageChangeListener(initAction)
        ViewBinder.bind(this)
    }

    /**
     * With d_2.isRtlWithNumber() false, Julian day 2415761 maps to page 10. The distance from the current item,
     * never negative, sets the scroll duration.
     */
    fun setCurrentItemFromTime(julianDay: Int) {
        // Page index counted from Julian day 2415751, or backwards from the maximum
        val page = if (d_2.isRtlWithNumber()) JulianDayBounds.MAX - julianDay else julianDay - 2415751
        // E.g. with currentItem 12 and target page 10 the distance is 2, and
        // StringUtils.getScrollDuration turns that into the scroll time.
        val diffFromCurrentPage = Math.abs((currentItem - page).toDouble()).toInt()
        smoothScrollTo(page, StringUtils.getScrollDuration(context, diffFromCurrentPage))
    }

    fun setSelectedTime(julianDay: Int) {
        setCurrentItemFromTime(julianDay)
        // Every attached child must be an EventPopupContentView, or the cast throws.
        for (i in 0 until childCount) {
            getChildAt(i).let {
                (it as EventPopupContentView).setJulianDay(julianDay)
            }
        }
    }

    /**
     * Empty when no attached child's tag equals currentItem.
     */
    val currentView: Optional<EventPopupContentView>
        get() = findPageByTag(currentItem)

    val currentViewSingle: EventPopupContentView?
        get() {
            // Same match as findPageByTag, but it returns null instead of an empty Optional.
            for (i in 0 until childCount) {
                val eventPopupContentView = getChildAt(i) as EventPopupContentView
                if (eventPopupContentView.tag as Int == currentItem) {
                    return eventPopupContentView
                }
            }
            return null
        }

    /**
     * Returns the first attached child whose tag equals the argument. A child with a null or
     * non-Int tag makes the cast throw.
     */
    fun findPageByTag(julianDay: Int): Optional<EventPopupContentView> {
        for (i in 0 until childCount) {
            val childAt = getChildAt(i)
            if (childAt.tag as Int == julianDay) {
                return Optional.of(childAt as EventPopupContentView)
            }
        }
        return Optional.empty<EventPopupContentView>()
    }

    fun setPopupType(viewRoleType: ViewRoleType) {
        this.popupType = viewRoleType
    }
}
