package anim;

import android.view.animation.PathInterpolator;

/** The soft ease-in-out curve the pickers slide their containers with. */
public class SmoothInterpolator extends PathInterpolator {
    public SmoothInterpolator() {
        super(0.33f, 0f, 0.3f, 1f);
    }
}
