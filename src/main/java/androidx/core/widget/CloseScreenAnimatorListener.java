package androidx.core.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;

/** Ends a screen's closing animation; 2 (add chooser) closes the chooser without a window animation. */
public final class CloseScreenAnimatorListener extends AnimatorListenerAdapter {
    private final int type;
    private final Object target;

    public CloseScreenAnimatorListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (type != 2) {
            throw new IllegalArgumentException("type " + type);
        }
        Activity activity = (Activity) target;
        // Both buttons' collapse animators end here; the first one closes the screen.
        if (!activity.isFinishing()) {
            activity.finish();
            activity.overridePendingTransition(0, 0);
        }
    }
}
