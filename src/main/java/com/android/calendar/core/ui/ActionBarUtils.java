package com.android.calendar.core.ui;

import android.app.ActionBar;
import android.app.Activity;

/** The old screens' action bar set-up. */
public final class ActionBarUtils {
    private ActionBarUtils() {
    }

    /** Shows (or hides) the Up arrow; a screen without an action bar is left as it is. */
    public static void setHomeAsUpEnabled(Activity activity, boolean enabled) {
        ActionBar actionBar = activity.getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(enabled);
        }
    }
}
