package em;

import android.view.MotionEvent;

import java.util.function.Consumer;

import com.samsung.android.app.calendar.view.timeline.main.TimelinePager;

/** A second finger flung sideways during a drag: the pager turns a page that way. */
public class FlingAction implements Consumer<TimelineLayout> {
    private final TimelinePager pager;
    private final MotionEvent event;
    private final float velocityX;

    public FlingAction(TimelinePager pager, MotionEvent event, float velocityX) {
        this.pager = pager;
        this.event = event;
        this.velocityX = velocityX;
    }

    @Override
    public void accept(TimelineLayout layout) {
        if (velocityX > 0) {
            pager.movePrevious();
        } else {
            pager.moveNext();
        }
    }
}
