/*
 * Supplies the reminder variant of the event list view. It reports the reminder calendar type and
 * builds the reminder button's observable from a mapper over a reminder source. It also adjusts
 * and refreshes the inherited view pager. isSettled and onPageRefresh check that viewPager is not
 * null. applyPageMargin instead sends any failure, including a context that is not an activity, to
 * its catch block, which prints the stack trace.
 */
package com.samsung.android.app.calendar.view.eventlist;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import util.ActivityUtils;

import viewaction.ViewConsumer;

import contract.ListViewContract;

import calendartype.CalendarType;

import observable.ObservableCreator;

import eventpage.ReminderMapper;
import eventpage.ReminderSource;

public class ReminderListViewImpl extends EventListViewImpl implements ListViewContract {

    @Override
    public final boolean isSettled() {
        // Returns false while no pager is attached; otherwise it is true only when the pager's
        // scroll state is 0.
        return this.viewPager != null && this.viewPager.scrollState == 0;
    }

    public ReminderListViewImpl(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public CalendarType getCalendarType() {
        return CalendarType.REMINDER;
    }

    @Override
    public ObservableCreator getReminderButtonObservable() {
        // Each call creates a new observable, wrapping a mapper over the source obtained for this
        // view's context hash code.
        return ObservableCreator.create(new ReminderMapper(ReminderSource.getInstance(getContext().hashCode()), 13));
    }

    @Override
    public final void applyPageMargin() {
        Exception exc;
        try {
            // The bottom margin is zeroed only in multi-window mode; otherwise the pager's margins
            // are left as they are.
            if (ActivityUtils.isInMultiWindowMode((Activity) getContext())) {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) this.viewPager.getLayoutParams();
                marginLayoutParams.bottomMargin = 0;
                // The params are set back so the view picks up the changed margin and lays itself
                // out again.
                this.viewPager.setLayoutParams(marginLayoutParams);
            }
        } catch (Exception e) {
            exc = e;
            exc.printStackTrace();
        }
    }

    @Override
    public final void onPageRefresh() {
        if (this.viewPager != null) {
            // The consumer runs only if the pager has a current view.
            this.viewPager.getCurrentView().ifPresent(new ViewConsumer(9));
        }
    }
}
