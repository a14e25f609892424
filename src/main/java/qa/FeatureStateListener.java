package qa;

import com.samsung.android.app.calendarnotification.view.AlertPopupActivity;

/** Puts up the alert popup's fragment again (full or stripe) when its cover features change. */
public final class FeatureStateListener {
    private final AlertPopupActivity activity;

    public FeatureStateListener(AlertPopupActivity activity) {
        this.activity = activity;
    }

    public void onFeatureChanged() {
        activity.setFragment(true);
    }
}
