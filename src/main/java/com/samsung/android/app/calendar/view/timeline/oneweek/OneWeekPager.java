/*
 * Pages through one-week timeline views, where each child knows its own pager position, and keeps
 * the neighbouring pages in step with the visible week. updateNeighborViews sets the pages on
 * either side to the current week's selected time shifted by one week, swapping left and right in
 * right-to-left layouts. Touch interception is withheld while the current week is date-scrolling.
 * The page-move methods step one position in a direction that also flips for right-to-left.
 */
package com.samsung.android.app.calendar.view.timeline.oneweek;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.samsung.android.app.calendar.view.timeline.util.TouchHandler;
import com.samsung.android.libcalendar.core.CalendarDate;
import com.samsung.android.libcalendar.platform.helper.Toaster;
import com.samsung.android.libcalendar.platform.util.DeviceInfo;
import com.samsung.android.libcalendar.platform.winset.BaseViewPager;

public class OneWeekPager extends BaseViewPager {
    /**
     * Read once at construction, whereas the page-move methods query DeviceInfo again on each
     * call.
     */
    private boolean isRtl;

    public OneWeekPager(Context context) {
        super(context);
        init();
    }

    public OneWeekPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }

    private void init() {
        Toaster.setup(this);
        this.isRtl = DeviceInfo.isRtl();
    }

    /**
     * Matches each child's own position against the current item rather than relying on child
     * order, and returns null when that page is not attached. Every child is cast to OneWeekView.
     */
    public OneWeekView getCurrentView() {
        OneWeekView currentView = null;
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            OneWeekView weekView = (OneWeekView) getChildAt(i);
            if (weekView.getPosition() == getCurrentItem()) {
                currentView = weekView;
                break;
            }
        }
        return currentView;
    }

    public OneWeekView getViewAtPosition(int position) {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            OneWeekView weekView = (OneWeekView) getChildAt(i);
            if (weekView.getPosition() == position) {
                return weekView;
            }
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        try {
            // An IllegalArgumentException from the base touch handling is swallowed, and the event
            // is reported as not consumed.
            return super.onTouchEvent(motionEvent);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        // While the current week is in DATE_SCROLL mode the pager never intercepts, leaving the
        // gesture to the week view. Without a current view the base handling applies.
        OneWeekView currentView = getCurrentView();
        return currentView != null && currentView.getTouchMode() == TouchHandler.TouchMode.DATE_SCROLL ? false : super.onInterceptTouchEvent(motionEvent);
    }

    public void updateNeighborViews() {
        int currentItem = getCurrentItem();
        if (getCurrentView() != null) {
            // In right-to-left the previous week sits at the higher position, so positions 4 and 6
            // around item 5 swap roles.
            OneWeekView previousView = getViewAtPosition(this.isRtl ? currentItem + 1 : currentItem - 1);
            OneWeekView nextView = getViewAtPosition(this.isRtl ? currentItem - 1 : currentItem + 1);
            if (previousView != null) {
                moveSelectedWeek(previousView, true);
            }
            if (nextView != null) {
                moveSelectedWeek(nextView, false);
            }
        }
    }

    private void moveSelectedWeek(OneWeekView weekView, boolean isPrevious) {
        if (weekView != null) {
            OneWeekView currentView = getCurrentView();
            if (currentView != null) {
                // Copied so that shifting the date leaves the current view's selection untouched;
                // for example, a Wednesday selection becomes the Wednesday before or after.
                CalendarDate selectedTime = currentView.getSelectedTime().copy();
                // 604800000 ms is one week
                if (isPrevious) {
                    selectedTime.setMillis(selectedTime.getMillis() - 604800000L);
                } else {
                    selectedTime.setMillis(selectedTime.getMillis() + 604800000L);
                }
                weekView.setSelected(selectedTime);
            }
        }
    }

    @Override
    public void movePageForward() {
        // Forward steps to the lower position in left-to-right and to the higher one in
        // right-to-left, so item 5 becomes 4 or 6.
        int i = -1;
        int currentItem = getCurrentItem();
        if (DeviceInfo.isRtl()) {
            i = 1;
        }
        setCurrentItem((i + currentItem));
    }

    @Override
    public void movePageBackward() {
        int i = 1;
        int currentItem = getCurrentItem();
        if (DeviceInfo.isRtl()) {
            i = -1;
        }
        setCurrentItem((i + currentItem));
    }

    public void refreshChildren() {
        for (int i = 0; i < getChildCount(); i++) {
            OneWeekView weekView = (OneWeekView) getChildAt(i);
            if (weekView != null) {
                weekView.refresh();
            }
        }
    }
}
