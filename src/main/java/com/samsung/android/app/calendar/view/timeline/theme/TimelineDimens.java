package com.samsung.android.app.calendar.view.timeline.theme;

/** Sizes shared by the timeline's rows: the gap between two day columns, in pixels. */
public class TimelineDimens {
    public final int columnGap;

    public TimelineDimens(int columnGap) {
        this.columnGap = columnGap;
    }
}
