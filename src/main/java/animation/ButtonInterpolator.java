package animation;

import android.view.animation.PathInterpolator;

/**
 * The easing of button and layout changes: starts briskly and settles softly.
 */
public class ButtonInterpolator extends PathInterpolator {
    public ButtonInterpolator() {
        super(0.22f, 0.25f, 0.0f, 1.0f);
    }
}
