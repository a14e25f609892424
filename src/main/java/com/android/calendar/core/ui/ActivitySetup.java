package com.android.calendar.core.ui;

import android.app.ActionBar;
import android.app.Activity;

/** The common set-up of an old full screen: an action bar with an Up button. */
public final class ActivitySetup {
    private ActivitySetup() {
    }

    public static void apply(Activity activity) {
        ActionBar actionBar = activity.getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }
}
