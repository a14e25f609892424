package xa0;

import com.google.android.material.appbar.AppBarLayout;
import com.samsung.android.app.calendar.activity.AlternateCalendarSettingsActivity;

/**
 * App bar movements of a screen; 13 (alternate calendar) brings its floating toolbar back when the bar is fully open.
 * As a change listener, 14 (move events) shows its screen's data anew.
 */
public final class FontSizeSeekListener implements AppBarLayout.OnOffsetChangedListener, Runnable {
    private final Object owner;
    private final int type;

    public FontSizeSeekListener(Object owner, int type) {
        this.owner = owner;
        this.type = type;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        if (type != 13) {
            throw new IllegalArgumentException("type " + type);
        }
        AlternateCalendarSettingsActivity activity = (AlternateCalendarSettingsActivity) owner;
        if (verticalOffset == 0 && activity.floatingToolbarLayout != null) {
            activity.floatingToolbarLayout.setTranslationY(0);
        }
    }

    @Override
    public void run() {
        if (type != 14) {
            throw new IllegalArgumentException("type " + type);
        }
        ((s7.MoveEventsBridge) owner).refresh();
    }
}
