/*
 * Animates one floating button on each frame, using the animated value as a fraction from 0 to 1.
 * It moves the width toward fabSize, lowers the bottom margin by offset, and sets alpha to 1 minus
 * the fraction. The side margin on the reading-start side is set to the given value on every
 * frame.
 */
package floating;

import android.animation.ValueAnimator;
import android.view.ViewGroup;
import android.widget.ImageButton;

/**
 * Closing of an add-chooser button: it shrinks to the add button's size and sinks by its offset
 * back onto the add button, fading out. The side margin on the reading end keeps it anchored there.
 */
public final class ButtonCollapseUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final ImageButton button;
    private final int width;
    private final int bottomMargin;
    private final int offset;
    private final int fabSize;
    private final boolean isRtl;
    private final int leftMargin;
    private final int rightMargin;
    private final int maxWidth;

    public ButtonCollapseUpdateListener(ImageButton button, int width, int bottomMargin, int offset, int fabSize,
            boolean isRtl, int leftMargin, int rightMargin, int maxWidth) {
        this.button = button;
        this.width = width;
        this.bottomMargin = bottomMargin;
        this.offset = offset;
        this.fabSize = fabSize;
        this.isRtl = isRtl;
        this.leftMargin = leftMargin;
        this.rightMargin = rightMargin;
        this.maxWidth = maxWidth;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float fraction = (Float) animation.getAnimatedValue();
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) button.getLayoutParams();
        // A width of 0 or less means the laid-out width, capped at maxWidth; if that is still 0,
        // the width is left as it is.
        int startWidth = width > 0 ? width : Math.min(button.getWidth(), maxWidth);
        if (startWidth > 0) {
            // For example, going from 300 to a fabSize of 100 at fraction 0.5 gives 200.
            lp.width = startWidth + Math.round((fabSize - startWidth) * fraction);
        }
        // At fraction 1 the margin reaches bottomMargin minus offset.
        lp.bottomMargin = bottomMargin - Math.round(offset * fraction);
        if (isRtl) {
            lp.leftMargin = leftMargin;
        } else {
            lp.rightMargin = rightMargin;
        }
        // Setting the params again each frame applies the changed sizes.
        button.setLayoutParams(lp);
        button.setAlpha(1f - fraction);
    }
}
