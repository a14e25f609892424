package animation;

import android.content.Intent;

import com.google.android.material.appbar.AppBarLayout;
import com.samsung.android.app.calendar.activity.ShowWeekNumberActivity;

import event.IntentResultEvent;
import presenter.DetailPresenter;

/**
 * Follows a screen for its target: 16 (week numbers) brings its floating toolbar back when the app
 * bar is fully open; 15 (the detail screen) passes results of other screens on to its presenter.
 */
public final class AnimationUpdateListener implements AppBarLayout.OnOffsetChangedListener {
    public final Object target;
    private final int type;

    public AnimationUpdateListener(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        if (type != 16) {
            throw new IllegalArgumentException("type " + type);
        }
        ShowWeekNumberActivity activity = (ShowWeekNumberActivity) target;
        if (verticalOffset == 0 && activity.floatingToolbarLayout != null) {
            activity.floatingToolbarLayout.setTranslationY(0);
        }
    }

    /** Results 1000 and 1001 (a picked or shared item) reach the presenter as intent results. */
    public void handleResult(int requestCode, Intent intent) {
        if (type != 15) {
            throw new IllegalArgumentException("type " + type);
        }
        ((DetailPresenter) target).dispatch(new IntentResultEvent(intent.putExtra("request_code", requestCode)));
    }
}
