package viewutil;

import android.animation.ValueAnimator;
import android.content.Context;

/** Paging rules of the day pagers. */
public final class StringUtils {
    private StringUtils() {
    }

    /**
     * A day pager scrolls smoothly only to a neighbouring page, and only while animations are on;
     * farther moves jump, as the pages between are not kept.
     */
    public static boolean isSmoothScrollAllowed(Context context, int distance) {
        return distance <= 1 && ValueAnimator.areAnimatorsEnabled();
    }
}
