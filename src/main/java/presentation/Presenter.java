package presentation;

import com.google.android.material.appbar.AppBarLayout;
import com.samsung.android.app.calendar.activity.ReminderListPreferenceActivity;

/**
 * The reminder list screen's presenter (12: it holds the screen's fragment holder) and its app bar
 * listener (16: brings the floating toolbar back when the bar is fully open).
 */
public final class Presenter implements AppBarLayout.OnOffsetChangedListener {
    private final int type;
    private final Object owner;
    public Object holder;

    public Presenter(int type, byte flags) {
        this.type = type;
        this.owner = null;
    }

    public Presenter(Object owner, int type) {
        this.owner = owner;
        this.type = type;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        if (type != 16) {
            throw new IllegalArgumentException("type " + type);
        }
        ReminderListPreferenceActivity activity = (ReminderListPreferenceActivity) owner;
        if (verticalOffset == 0 && activity.floatingToolbarLayout != null) {
            activity.floatingToolbarLayout.setTranslationY(0);
        }
    }
}
