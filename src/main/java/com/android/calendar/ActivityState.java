package com.android.calendar;

import android.app.Activity;

import qs.ScreenModeUtils;

/** Whether a screen of the old generation may stay in front. */
public final class ActivityState {
    private ActivityState() {
    }

    /** A screen closes while the device is in a restricted mode (car mode), as the alert popups do. */
    public static boolean shouldFinish(Activity activity) {
        return ScreenModeUtils.isRestrictedMode(activity);
    }
}
