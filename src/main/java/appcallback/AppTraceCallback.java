package appcallback;

import com.google.android.material.appbar.AppBarLayout;
import com.samsung.android.app.calendar.activity.ReminderSettingsActivity;

/** App bar movements of a screen; 13 (reminder settings) brings its floating toolbar back when the bar is fully open. */
public final class AppTraceCallback implements AppBarLayout.OnOffsetChangedListener {
    private final Object owner;
    private final int type;

    public AppTraceCallback(Object owner, int type) {
        this.owner = owner;
        this.type = type;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        if (type != 13) {
            throw new IllegalArgumentException("type " + type);
        }
        ReminderSettingsActivity activity = (ReminderSettingsActivity) owner;
        if (verticalOffset == 0 && activity.floatingToolbarLayout != null) {
            activity.floatingToolbarLayout.setTranslationY(0);
        }
    }
}
