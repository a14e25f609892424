package anim;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * Moves a view's bottom margin as an animation runs. 1 (add chooser, second phase of the slide):
 * the button, which overshot its place by the direction margin, settles back on its own margin.
 */
public final class MarginUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final View view;
    private final int bottomMargin;
    private final int overshoot;
    private final int type;

    public MarginUpdateListener(View view, int bottomMargin, int overshoot, int type) {
        this.view = view;
        this.bottomMargin = bottomMargin;
        this.overshoot = overshoot;
        this.type = type;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (type != 1) {
            throw new IllegalArgumentException("type " + type);
        }
        float fraction = (Float) animation.getAnimatedValue();
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        lp.bottomMargin = bottomMargin + Math.round(overshoot * (1f - fraction));
        view.setLayoutParams(lp);
    }
}
