/*
 * Handles a tap in the drawer header according to kind. Kind 0 toggles the start-side drawer of
 * the activity that holds the header. Kind 1 opens the settings screen by its class name. Any
 * other kind does nothing.
 */
package drawer;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.samsung.android.calendar.R;

/** Clicks in the drawer header: 0 opens or closes the drawer, 1 opens the settings. */
public final class OnDrawerClickListener implements View.OnClickListener {
    public static final String SETTINGS_ACTIVITY = "com.samsung.android.app.calendar.activity.SettingsActivity";

    private final View header;
    private final int kind;

    public OnDrawerClickListener(View header, int kind) {
        this.header = header;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        // The header must have been inflated with an Activity as its context, or this cast fails.
        Activity activity = (Activity) header.getContext();
        if (kind == 0) {
            DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
            // If the activity has no drawer layout, the tap is ignored.
            if (drawer != null) {
                if (drawer.isDrawerOpen(Gravity.START)) {
                    drawer.closeDrawer(Gravity.START);
                } else {
                    drawer.openDrawer(Gravity.START);
                }
            }
        } else if (kind == 1) {
            activity.startActivity(new Intent().setClassName(activity, SETTINGS_ACTIVITY));
        }
    }
}
