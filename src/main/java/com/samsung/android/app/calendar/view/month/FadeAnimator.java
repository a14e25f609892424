package com.samsung.android.app.calendar.view.month;

import android.animation.ValueAnimator;

/** Runs a value from 0 to 1 and hands each step to its listener. */
class FadeAnimator {
    interface Listener {
        void onUpdate(float value);
    }

    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);

    FadeAnimator(Listener listener) {
        animator.setDuration(300);
        animator.addUpdateListener(a -> listener.onUpdate((Float) a.getAnimatedValue()));
    }

    void start() {
        animator.cancel();
        animator.start();
    }
}
