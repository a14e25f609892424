package im;

import android.view.MotionEvent;
import android.view.View;

import dp.TouchPoint;

/** Touch positions of events. */
public class PointerHelper {
    /** The first pointer's position in the view. */
    public static TouchPoint getTouchPoint(View view, MotionEvent event) {
        return new TouchPoint((int) event.getX(), (int) event.getY());
    }
}
