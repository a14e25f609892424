/*
 * Hosts the reminder list pages, one page per Julian day, and maps between days and pager
 * positions. The position is mirrored in right-to-left layouts, so every day-to-position step and
 * the left/right scrolls check RtlUtils.isRtl(). Each child page is found by the Integer position
 * stored in its tag. The selected day, the go-to-top flag and the scroll block are pushed down
 * into every attached ReminderListView.
 */
package com.samsung.android.app.calendar.view.eventlist;

import adapter.ReminderAdapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.bumptech.glide.c_2;

import java.util.Optional;

import julian.JulianDayUtils;

import observer.PagerScrolledObserver;

import pager.BaseViewPager;

import reminder.PageChangeListener;
import reminder.ReminderListView;

import rtl.RtlUtils;

import viewutil.ViewUtils;

public class ReminderListViewPager extends BaseViewPager {
    public static final int INITIAL_POSITION = 0;
    public final ReminderAdapter adapter;
    /**
     * Starts at -1, which is not a valid page position, so a first selection at position 0 still
     * differs from it.
     */
    public int lastSelectedPosition = -1;
    public PagerScrolledObserver pagerScrolledObserver;
    public boolean pendingScroll;
    public int scrollBlockedCount = 0;

    public ReminderListViewPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // The listener gets this pager, so page changes can report back into the fields here.
        PageChangeListener pageChangeListener = new PageChangeListener(this, 1);
        this.adapter = new ReminderAdapter(context);
        addOnPageChangeListener(pageChangeListener);
    }

    @Override
    public final void scrollLeft() {
        // Going left means a lower position in left-to-right layouts and a higher one in
        // right-to-left layouts, where the page order is reversed.
        setCurrentItem(getCurrentItem() + (RtlUtils.isRtl() ? 1 : -1));
    }

    @Override
    public final void scrollRight() {
        setCurrentItem(getCurrentItem() + (RtlUtils.isRtl() ? -1 : 1));
    }

    /**
     * Only pages that are currently attached as children are searched, so a position that is not
     * laid out yields an empty Optional.
     */
    public final Optional<ReminderListView> findViewByTag(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            View childAt = getChildAt(i);
            // Every child must carry an Integer tag equal to its page position, or this unboxing
            // fails.
            int intValue = ((Integer) childAt.getTag()).intValue();
            if (intValue == position) {
                return Optional.of((ReminderListView) childAt);
            }
        }
        return Optional.empty();
    }

    /**
     * In left-to-right layouts, Julian day 2415761 gives position 10. In right-to-left layouts,
     * MAX_JULIAN_DAY gives position 0 and each earlier day gives a higher position.
     */
    public final void moveToJulianDay(int julianDay, boolean smooth) {
        // Pages run in the opposite direction in right-to-left layouts
        scrollToPosition(RtlUtils.isRtl() ? JulianDayUtils.MAX_JULIAN_DAY - julianDay : julianDay - 2415751, smooth);
    }

    public Optional<ReminderListView> getCurrentView() {
        return findViewByTag(getCurrentItem());
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        // While this static check holds, the pager never takes touch events from its children.
        if (c_2.G()) {
            return false;
        }
        try {
            return super.onInterceptTouchEvent(motionEvent);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Always scrolls smoothly to the day's page.
     */
    public void setCurrentItemFromTime(int julianDay) {
        moveToJulianDay(julianDay, true);
    }

    public void setGoToTopEnabled(boolean enabled) {
        try {
            // Any exception, including a child that is not a ReminderListView, is logged and ends
            // the loop, so the remaining children keep their old state.
            for (int i = 0; i < getChildCount(); i++) {
                ((ReminderListView) getChildAt(i)).setGoToTopEnabled(enabled);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setPagerScrolledObserver(PagerScrolledObserver observer) {
        this.pagerScrolledObserver = observer;
    }

    public void setScrollBlocked(boolean blocked) {
        try {
            for (int i = 0; i < getChildCount(); i++) {
                ((ReminderListView) getChildAt(i)).setScrollBlocked(blocked);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Moves the pager first and then sets the day on every attached page, including those off
     * screen.
     */
    public void setSelectedTime(int julianDay) {
        setCurrentItemFromTime(julianDay);
        for (int i = 0; i < getChildCount(); i++) {
            ((ReminderListView) getChildAt(i)).setJulianDay(julianDay);
        }
    }
}
