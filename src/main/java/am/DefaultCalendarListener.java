package am;

import com.google.android.material.appbar.AppBarLayout;
import com.samsung.android.app.calendar.activity.DefaultCalendarActivity;

/** App bar movements of a screen; 9 (default calendar) brings its floating toolbar back when the bar is fully open. */
public final class DefaultCalendarListener implements AppBarLayout.OnOffsetChangedListener {
    private final Object owner;
    private final int type;

    public DefaultCalendarListener(Object owner, int type) {
        this.owner = owner;
        this.type = type;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        if (type != 9) {
            throw new IllegalArgumentException("type " + type);
        }
        DefaultCalendarActivity activity = (DefaultCalendarActivity) owner;
        if (verticalOffset == 0 && activity.floatingToolbarLayout != null) {
            activity.floatingToolbarLayout.setTranslationY(0);
        }
    }
}
