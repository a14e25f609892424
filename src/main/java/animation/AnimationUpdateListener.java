package animation;

import android.content.Intent;

import com.google.android.material.appbar.AppBarLayout;
import com.samsung.android.app.calendar.activity.ShowWeekNumberActivity;

import event.IntentResultEvent;
import presenter.DetailPresenter;

/**
 * App bar movements of a screen; 16 (week numbers) brings its floating toolbar back when the bar is fully open.
 * 15 (event detail) passes results of other screens on to its presenter (the target).
 */
public final class AnimationUpdateListener implements AppBarLayout.OnOffsetChangedListener {
    private final Object owner;
    private final int type;

    public AnimationUpdateListener(Object owner, int type) {
        this.owner = owner;
        this.type = type;
    }

    /** The presenter results are passed to (type 15). */
    public Object getTarget() {
        return owner;
    }

    /** Results 1000 and 1001 (a picked or shared item) reach the detail presenter as intent results. */
    public void handleResult(int requestCode, Intent intent) {
        ((DetailPresenter) owner).dispatch(new IntentResultEvent(intent.putExtra("request_code", requestCode)));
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
