package androidx.appcompat.app;

import com.google.android.material.appbar.AppBarLayout;
import com.samsung.android.app.calendar.activity.VoiceRecordingActivity;

/** Follows a screen's app bar; 12 (voice recording) brings its floating toolbar back when the bar is fully open. */
public final class d0_2 implements AppBarLayout.OnOffsetChangedListener {
    private final Object target;
    private final int type;

    public d0_2(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        if (type != 12) {
            throw new IllegalArgumentException("type " + type);
        }
        VoiceRecordingActivity activity = (VoiceRecordingActivity) target;
        if (verticalOffset == 0 && activity.floatingToolbarLayout != null) {
            activity.floatingToolbarLayout.setTranslationY(0);
        }
    }
}
