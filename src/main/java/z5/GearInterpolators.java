package z5;

import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

/** Motion curves of the round (watch-style) alert controls in libnotification/gear. */
public final class GearInterpolators {
    /** The curve the alert popup's dismiss circle grows and shrinks its waves with. */
    public static final Interpolator STANDARD = new PathInterpolator(0.4f, 0.2f, 0f, 1f);

    private GearInterpolators() {
    }
}
