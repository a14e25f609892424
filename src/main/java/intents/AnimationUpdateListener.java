package intents;

import android.animation.ValueAnimator;
import android.view.View;

/** Fades the cover detail's content in with an animator's value (site 1: the cover detail). */
public final class AnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final Object owner;
    private final int site;
    private View target;

    public AnimationUpdateListener(Object owner, int site) {
        this.owner = owner;
        this.site = site;
    }

    public void setTarget(View target) {
        this.target = target;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (target != null) {
            target.setAlpha((Float) animation.getAnimatedValue());
        }
    }
}
