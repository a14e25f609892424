package com.android.calendar.event;

import android.app.ActionBar;
import android.app.Activity;

/** Look of the old event screens. */
public final class EventUiUtils {
    private EventUiUtils() {
    }

    /** A screen whose action bar holds its own header row: the bar casts no shadow over the content below it. */
    public static void setupActionBar(Activity activity) {
        ActionBar actionBar = activity.getActionBar();
        if (actionBar != null) {
            actionBar.setElevation(0f);
        }
    }
}
