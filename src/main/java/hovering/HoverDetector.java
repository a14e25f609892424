package hovering;

import android.view.MotionEvent;

/** Decides what a hover (stylus or mouse) over a view shows; true when it handled the event. */
public interface HoverDetector {
    boolean onHover(MotionEvent event);
}
