package com.android.calendar.app.utils;

import android.app.ActionBar;
import android.app.Activity;

/** Action-bar setup of the old screens that put their own view into the bar. */
public final class ActionBarUtils {
    private ActionBarUtils() {
    }

    /** Shows the screen's custom view with the up button and no title. */
    public static void initActionBar(Activity activity) {
        ActionBar actionBar = activity.getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }
}
