package j40;

import android.animation.ValueAnimator;

import tm.AnimationUpdateListener;

/** Animates a dragged event's drop; every frame goes to the update listener. */
public class DropAnimator {
    public boolean enabled;
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);

    public DropAnimator(AnimationUpdateListener listener) {
        animator.setDuration(200);
        animator.addUpdateListener(a -> listener.onUpdate(a.getAnimatedFraction()));
    }

    public void start() {
        animator.start();
    }
}
