package de;

import android.app.Activity;

/** The user refused the permission the filter screen needs: the number picks the reaction (3: close the screen). */
public class CancelCallback implements Runnable {
    private final Activity activity;
    private final int kind;

    public CancelCallback(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 3) {
            activity.finish();
        }
    }
}
