package touch;

import android.view.MotionEvent;

/** A touch on quick add's swipe area, posted on the app's event bus. */
public final class TouchEventMessage {
    public MotionEvent motionEvent;
}
