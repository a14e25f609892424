package com.android.calendar.core.compat.framework.view.widget;

import android.widget.AbsListView;

/** The maker's list effects on a stock list: the scroll effect is the list's edge glow. */
public final class ListViewCompat {
    private ListViewCompat() {
    }

    public static void setScrollEffect(AbsListView list, boolean enabled) {
        list.setOverScrollMode(enabled ? AbsListView.OVER_SCROLL_ALWAYS : AbsListView.OVER_SCROLL_NEVER);
    }
}
