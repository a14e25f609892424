package device;

import android.app.Activity;
import android.graphics.Rect;
import android.view.MotionEvent;

/** Touches of a floating screen's window. */
public final class TouchUtils {
    private TouchUtils() {
    }

    /** Whether the touch lies outside the window's content (the rect is filled with the content's bounds). */
    public static boolean isTouchOutside(Activity activity, Rect rect, MotionEvent event) {
        activity.getWindow().getDecorView().getHitRect(rect);
        return !rect.contains((int) event.getX(), (int) event.getY());
    }
}
