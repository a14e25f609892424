package easing;

import android.view.animation.PathInterpolator;

/** Ease in and out: the cubic Bezier curve (0.42, 0) (0.58, 1). */
public class EaseInOutInterpolator extends PathInterpolator {
    public EaseInOutInterpolator() {
        super(0.42f, 0f, 0.58f, 1f);
    }
}
