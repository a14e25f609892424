/*
 * Lays out a vertical, non-reversed list whose vertical scrolling can be switched off through
 * mIsVerticalScrollEnabled, and absorbs IndexOutOfBoundsException from layout and scrolling. With
 * the flag false, canScrollVertically reports false and scrollVerticallyBy returns 0 without
 * asking the superclass. When the superclass throws, the exception is logged and the pass ends,
 * and a scroll reports 0 pixels consumed.
 */
package com.samsung.android.app.calendar.view.common;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import qs.Logger;

public class CalendarLinearLayoutManager extends LinearLayoutManager {
    /**
     * Read on each scroll query and each scroll step; there is no setter here, so callers write
     * the field directly.
     */
    public boolean mIsVerticalScrollEnabled;

    @Override
    public final boolean canScrollVertically() {
        return this.mIsVerticalScrollEnabled && super.canScrollVertically();
    }

    @Override
    public final void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Logger.warn("CalendarLinearLayoutManager", "IndexOutOfBoundsException is occurred in LinearLayoutManager");
            e.printStackTrace();
        }
    }

    @Override
    public final int scrollVerticallyBy(int i, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (!this.mIsVerticalScrollEnabled) {
            return 0;
        }
        try {
            return super.scrollVerticallyBy(i, recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Logger.warn("CalendarLinearLayoutManager", "IndexOutOfBoundsException is occurred while scrolling in LinearLayoutManager");
            e.printStackTrace();
            return 0;
        }
    }

    public CalendarLinearLayoutManager() {
        // Scrolling starts enabled.
        super(null, VERTICAL, false);
        this.mIsVerticalScrollEnabled = true;
    }
}
