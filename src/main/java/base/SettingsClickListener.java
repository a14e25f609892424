/*
 * A click listener whose activity and kind, both fixed at construction, decide at each click
 * between starting a screen from that activity and handing the click to the activity's back
 * handling.
 */
package base;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.samsung.android.app.calendar.activity.CalendarStyleActivity;

/** Kind 0: opens the calendar style screen; kind 1: the toolbar's Up button closes the screen. */
public final class SettingsClickListener implements View.OnClickListener {
    private final Activity activity;
    private final int kind;

    public SettingsClickListener(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // Every kind other than 0, not only 1, takes the back path below.
        if (kind == 0) {
            activity.startActivity(new Intent(activity, CalendarStyleActivity.class));
        } else {
            activity.onBackPressed();
        }
    }
}
