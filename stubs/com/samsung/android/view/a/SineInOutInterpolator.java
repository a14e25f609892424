package com.samsung.android.view.a;

import android.view.animation.PathInterpolator;

/**
 * Stand-in for the maker's platform animation curve (one of its "sine in-out" interpolators):
 * a cubic ease-in-out curve.
 */
public class SineInOutInterpolator extends PathInterpolator {
    public SineInOutInterpolator() {
        super(0.33f, 0f, 0.3f, 1f);
    }
}
