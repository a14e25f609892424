/*
 * Shows agenda layouts as pages of a view pager, with each child's Int tag holding its page
 * position. Construction registers a page-change listener, obtains request observables and passes
 * the pager to the helper setup. Lookups scan the attached children for a tag equal to the wanted
 * position, so only pages currently attached can be found. Setting a time turns a Julian day into
 * a page index, moves there, and then gives the day to every attached page.
 */
package com.samsung.android.app.calendar.view.month.eventpopup

import agendapopup.AgendaInPopupViewLayoutTablet
import android.content.Context
import android.util.AttributeSet
import bixby.BixbyRequestObservables
import com.samsung.android.app.calendar.view.timeline.main.AgendaPopupPageListener
import helper.AgendaPopupHelper
import julian.JulianDayConstants
import pager.BaseViewPager
import reporting.ErrorReporter
import viewrole.ViewRoleType
import java.util.Optional
import kotlin.math.abs

class AgendaInPopupViewPager : BaseViewPager {
    var popupType = ViewRoleType.MAIN
    private var leftCueView: AgendaInPopupViewPagerCueView? = null
    private var rightCueView: AgendaInPopupViewPagerCueView? = null

    private var pendingJulianDay = 0
    private var pendingItem = -1

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) { init() }

    private fun init() {
        addOnPageChangeListener(AgendaPopupPageListener(this, 4))
        requestObservables = BixbyRequestObservables.obtain(context)
        AgendaPopupHelper.setUp(this)
    }


    /**
     * Returns the first child whose tag equals the position, or empty when none matches, for
     * example when that page is not attached. A child whose tag is not an Int makes the cast
     * throw.
     */
    fun findPageByTag(position: Int): Optional<AgendaInPopupViewLayoutTablet> {
        var i = 0
        val n = childCount
        while (i < n) {
            val child = getChildAt(i)
            if (child.tag as Int == position) {
                return Optional.of(child as AgendaInPopupViewLayoutTablet)
            }
            i++
        }
        return Optional.empty()
    }

    fun getCurrentView(): Optional<AgendaInPopupViewLayoutTablet> {
        return findPageByTag(currentItem)
    }


    /**
     * Does the same scan as findPageByTag but returns null on no match. It casts each child to the
     * layout type before checking its tag.
     */
    fun getCurrentViewSingle(): AgendaInPopupViewLayoutTablet? {
        val n = childCount
        var i = 0
        while (i < n) {
            val child = getChildAt(i) as AgendaInPopupViewLayoutTablet
            if ((child.tag as Int) == currentItem) {
                return child;
            }
            i++
        }
        return null;
    }

    fun setCurrentItemFromTime(julianDay: Int) {
        // Page 0 is Julian day 2415751; the order is reversed when isRtl() is true.
        val page = if (ErrorReporter.isRtl()) JulianDayConstants.baseJulianDay - julianDay else julianDay - 2415751
        // Example: with currentItem 3 and a target page of 7 (day 2415758 when not RTL), the gap
        // is 4, so the pager scrolls smoothly if animations are enabled. A gap of 8 or more pages
        // jumps at once.
        var smoothScroll = abs(currentItem - page) <= 7 && AgendaPopupHelper.isAnimationEnabled(context)
        setCurrentItem(page, smoothScroll)
    }

    fun setSelectedTime(julianDay: Int) {
        setCurrentItemFromTime(julianDay)
        // Runs zero times when no children are attached. Every attached page, not just the current
        // one, receives the new day.
        for (i in 0..childCount - 1) {
            (getChildAt(i) as AgendaInPopupViewLayoutTablet).setJulianDay(julianDay)
        }
    }

}
