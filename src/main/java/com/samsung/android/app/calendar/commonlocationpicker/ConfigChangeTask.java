package com.samsung.android.app.calendar.commonlocationpicker;

import android.app.Activity;

import activityutil.ActivityUtils;

/**
 * Runs a while after a configuration change: when the screen state has changed since the given
 * one, the screen is laid out again for it. The type names the screen (6 the reminder screen).
 */
public class ConfigChangeTask implements Runnable {
    private final Activity activity;
    private final int previousState;
    private final int type;

    public ConfigChangeTask(Activity activity, int previousState, int type) {
        this.activity = activity;
        this.previousState = previousState;
        this.type = type;
    }

    @Override
    public void run() {
        if (activity.isFinishing() || activity.isDestroyed() || ActivityUtils.getScreenState(activity) == previousState) {
            return;
        }
        activity.getWindow().getDecorView().requestLayout();
    }
}
