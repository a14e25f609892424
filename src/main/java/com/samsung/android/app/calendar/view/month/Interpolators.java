package com.samsung.android.app.calendar.view.month;

/** Curves of the month view's cross-fade. */
final class Interpolators {
    private Interpolators() {
    }

    /** Opacity along a cross-fade: 1 at both ends, 0 in the middle, e.g. 0.25 gives 0.5. */
    static float interpolate(float fraction) {
        return Math.min(1f, Math.abs(2f * fraction - 1f));
    }
}
