package floating;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * First phase of an add-chooser button's entry: the button rises from the add button (its own
 * margin less its offset) to just past its place (plus the direction margin), and its label fades in.
 */
public final class SlideUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final View button;
    private final int bottomMargin;
    private final int offset;
    private final int overshoot;
    private final TextView label;

    public SlideUpdateListener(View button, int bottomMargin, int offset, int overshoot, TextView label) {
        this.button = button;
        this.bottomMargin = bottomMargin;
        this.offset = offset;
        this.overshoot = overshoot;
        this.label = label;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float fraction = (Float) animation.getAnimatedValue();
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) button.getLayoutParams();
        lp.bottomMargin = bottomMargin - offset + Math.round((offset + overshoot) * fraction);
        button.setLayoutParams(lp);
        label.setAlpha(fraction);
    }
}
