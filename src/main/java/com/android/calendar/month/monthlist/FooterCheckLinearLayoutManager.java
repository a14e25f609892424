/*
 * Adjusts a LinearLayoutManager for lists that may end in a footer row. When the supplied
 * FooterChecker reports a footer, the item range written into each accessibility event is changed
 * so that it leaves out the last row. A layout pass that throws IndexOutOfBoundsException is
 * logged instead of being propagated.
 */
package com.android.calendar.month.monthlist;

import android.content.Context;
import android.support.v4.view.accessibility.AccessibilityEventCompat;
import android.support.v4.view.accessibility.AccessibilityRecordCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.accessibility.AccessibilityEvent;

import qs.Logger;

public class FooterCheckLinearLayoutManager extends LinearLayoutManager {
    protected static final String TAG;
    /**
     * May be null; then accessibility events keep the values the superclass set.
     */
    FooterChecker footerChecker;

    static {
        TAG = FooterCheckLinearLayoutManager.class.getSimpleName();
    }

    public FooterCheckLinearLayoutManager(Context context, FooterChecker footerChecker) {
        super(context);
        this.footerChecker = footerChecker;
    }

    @Override
    public void onInitializeAccessibilityEvent(AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(event);
        int count = E();
        if (count > 1) {
            if (this.footerChecker != null && this.footerChecker.hasFooter()) {
                // The footer row is left out of the reported item range
                AccessibilityRecordCompat accessibilityRecordCompat = AccessibilityEventCompat.asRecord(event);
                // Example: E() returns 10, so a() receives 9; if m() returns 9 or more, c()
                // receives 8 instead.
                int last = count - 1;
                accessibilityRecordCompat.a(last);
                accessibilityRecordCompat.b(l());
                int firstVisible = m();
                if (firstVisible >= last) {
                    firstVisible = last - 1;
                }
                accessibilityRecordCompat.c(firstVisible);
            }
        }
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // The exception is swallowed, so the layout pass ends after logging instead of crashing
        // the list.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Logger.warn(TAG, e.toString());
        }
    }
}
