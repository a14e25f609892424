package cq;

import android.app.Activity;

/** The screen a set-up belongs to (6: the about page). */
public final class ActivityListener {
    public final Activity activity;
    public final int kind;

    public ActivityListener(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }
}
