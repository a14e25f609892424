package de;

import android.app.Activity;
import android.widget.Toast;

import com.samsung.android.calendar.R;

/** Calendar access is missing: the number picks the reaction (1: say so and keep the screen, nothing can be found). */
public class ErrorCallback implements Runnable {
    private final Activity activity;
    private final int kind;

    public ErrorCallback(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            Toast.makeText(activity, R.string.permission_calendar_needed, Toast.LENGTH_SHORT).show();
        }
    }
}
