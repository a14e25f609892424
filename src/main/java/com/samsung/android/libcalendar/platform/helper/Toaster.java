package com.samsung.android.libcalendar.platform.helper;

import android.content.Context;
import android.view.View;

import com.samsung.android.calendar.R;

/** Spoken feedback of the calendar's views. */
public final class Toaster {
    private Toaster() {
    }

    /** The view's changes (a new page, a new selection) are announced without interrupting speech. */
    public static void setup(View view) {
        view.setAccessibilityLiveRegion(View.ACCESSIBILITY_LIVE_REGION_POLITE);
    }

    /** A control read as a button: "text, Button". */
    public static String getDescription(Context context, String text) {
        return text + ", " + context.getString(R.string.button);
    }
}
