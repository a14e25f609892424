package calendar.month;

import android.text.TextPaint;

/**
 * Text paint that remembers the alpha of its color so that it can be faded by a ratio.
 */
public class FadingTextPaint extends TextPaint {
    /**
     * The original color, without alpha applied.
     */
    public int color = 0xff000000;

    /**
     * The original alpha that might be applied to the color.
     */
    public int alpha = 0xff;

    /**
     * Applies the saved alpha, scaled by the given ratio.
     *
     * @param ratio value between 0 (fully transparent) and 1 (fully opaque)
     */
    public void setFadeAlpha(float ratio) {
        // The saved alpha stays the same, so fades don't add up: alpha 200 at 0.5 gives 100.
        this.setAlpha((int) (alpha * ratio));
    }

    /**
     * Saves the color and remembers its alpha; setting the saved color again does nothing.
     *
     * @param col the color to use.
     */
    @Override
    public void setColor(int col) {
        // Setting the same color again returns early and keeps the faded alpha.
        if (col == this.color) {
            return;
        }
        this.color = col;
        super.setColor(col);
        this.alpha = this.getAlpha();
    }
}
