package events;

import com.google.android.material.appbar.AppBarLayout;
import com.samsung.android.app.calendar.activity.WeatherSettingsActivity;

/** App bar movements of a screen; 15 (weather) brings its floating toolbar back when the bar is fully open. */
public final class FontSizeSeekListener implements AppBarLayout.OnOffsetChangedListener {
    private final Object owner;
    private final int type;

    public FontSizeSeekListener(Object owner, int type) {
        this.owner = owner;
        this.type = type;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        if (type != 15) {
            throw new IllegalArgumentException("type " + type);
        }
        WeatherSettingsActivity activity = (WeatherSettingsActivity) owner;
        if (verticalOffset == 0 && activity.getFloatingToolbarLayout() != null) {
            activity.getFloatingToolbarLayout().setTranslationY(0);
        }
    }
}
