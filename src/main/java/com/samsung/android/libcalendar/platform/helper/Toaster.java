package com.samsung.android.libcalendar.platform.helper;

import android.view.View;

/** Spoken feedback of the calendar's views. */
public final class Toaster {
    private Toaster() {
    }

    /** The view's changes (a new page, a new selection) are announced without interrupting speech. */
    public static void setup(View view) {
        view.setAccessibilityLiveRegion(View.ACCESSIBILITY_LIVE_REGION_POLITE);
    }
}
