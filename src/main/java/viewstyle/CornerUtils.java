package viewstyle;

import android.view.View;

import cornerviews.RoundedCornerView;

/** Rounds the given corners (bits 1, 2, 4, 8) of a view that draws rounded corners. */
public class CornerUtils {
    public static void applyRoundedCorners(View view, int corners, boolean withStroke) {
        if (view instanceof RoundedCornerView) {
            ((RoundedCornerView) view).setRoundedCorners(corners);
        }
    }
}
