package com.android.calendar.common.hover.zone;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * An edge strip of a date pager. While a pen or mouse rests on it, the pager turns one page at a
 * time towards the date its offset points to (a negative offset: back, a positive one: forward).
 */
public class HoverZone {
    /** The pointer must rest this long before the first page turns, then each page takes this long. */
    public static final long DWELL_MILLIS = 500L;
    public static final long REPEAT_MILLIS = 1000L;

    private final Rect bounds;
    private final View view;
    private int yearOffset;
    private int monthOffset;
    private int dayOffset;
    private final Runnable turnPage = new Runnable() {
        @Override
        public void run() {
            int step = getDirection();
            if (step == 0 || !(view instanceof ViewPager)) {
                return;
            }
            ViewPager pager = (ViewPager) view;
            int target = pager.getCurrentItem() + step;
            if (pager.getAdapter() == null || target < 0 || target >= pager.getAdapter().getCount()) {
                return;
            }
            pager.setCurrentItem(target, true);
            view.postDelayed(this, REPEAT_MILLIS);
        }
    };

    public HoverZone(Context context, View view, Rect bounds) {
        this.view = view;
        this.bounds = bounds;
    }

    public void setOffset(int year, int month, int day) {
        yearOffset = year;
        monthOffset = month;
        dayOffset = day;
    }

    /** -1 back, 1 forward, 0 when the zone has no offset; the largest unit that is set decides. */
    public int getDirection() {
        int offset = yearOffset != 0 ? yearOffset : monthOffset != 0 ? monthOffset : dayOffset;
        return Integer.signum(offset);
    }

    public boolean contains(int x, int y) {
        return bounds.contains(x, y);
    }

    public boolean onHoverEnter(int x, int y) {
        view.removeCallbacks(turnPage);
        if (getDirection() == 0) {
            return false;
        }
        view.postDelayed(turnPage, DWELL_MILLIS);
        return true;
    }

    public boolean onHoverMove(int x, int y) {
        return getDirection() != 0;
    }

    public boolean onHoverExit(int x, int y) {
        view.removeCallbacks(turnPage);
        return false;
    }

    public void onCancel() {
        view.removeCallbacks(turnPage);
    }
}
