/*
 * Gives the activity window's current width and height in pixels from its WindowMetrics bounds, so
 * in a split screen it is the window's size, not the display's.
 */
package common;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.Rect;

/** The size of the activity's window. */
public final class ScreenUtils {
    private ScreenUtils() {
    }

    public static Point getScreenSize(Activity activity) {
        Rect bounds = activity.getWindowManager().getCurrentWindowMetrics().getBounds();
        return new Point(bounds.width(), bounds.height());
    }
}
