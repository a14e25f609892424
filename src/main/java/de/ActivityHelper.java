package de;

import android.app.Activity;

/** The screen a presenter's callbacks act on. */
public final class ActivityHelper {
    public final Activity activity;

    public ActivityHelper(Activity activity) {
        this.activity = activity;
    }
}
