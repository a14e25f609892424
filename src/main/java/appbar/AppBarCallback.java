package appbar;

import com.google.android.material.appbar.AppBarLayout;
import com.samsung.android.app.calendar.activity.PermissionNoticeActivity;

/** App bar movements of a screen; 10 (permission notice) brings its floating toolbar back when the bar is fully open. */
public final class AppBarCallback implements AppBarLayout.OnOffsetChangedListener {
    private final Object owner;
    private final int type;

    public AppBarCallback(Object owner, int type) {
        this.owner = owner;
        this.type = type;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        if (type != 10) {
            throw new IllegalArgumentException("type " + type);
        }
        PermissionNoticeActivity activity = (PermissionNoticeActivity) owner;
        if (verticalOffset == 0 && activity.floatingToolbarLayout != null) {
            activity.floatingToolbarLayout.setTranslationY(0);
        }
    }
}
