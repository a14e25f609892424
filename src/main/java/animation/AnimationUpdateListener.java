package animation;

import com.google.android.material.appbar.AppBarLayout;
import com.samsung.android.app.calendar.activity.ShowWeekNumberActivity;

/** App bar movements of a screen; 16 (week numbers) brings its floating toolbar back when the bar is fully open. */
public final class AnimationUpdateListener implements AppBarLayout.OnOffsetChangedListener {
    private final Object owner;
    private final int type;

    public AnimationUpdateListener(Object owner, int type) {
        this.owner = owner;
        this.type = type;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        if (type != 16) {
            throw new IllegalArgumentException("type " + type);
        }
        ShowWeekNumberActivity activity = (ShowWeekNumberActivity) owner;
        if (verticalOffset == 0 && activity.floatingToolbarLayout != null) {
            activity.floatingToolbarLayout.setTranslationY(0);
        }
    }
}
