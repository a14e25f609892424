package em;

import android.view.MotionEvent;

import java.util.function.Consumer;

/** Hands a (second-finger) touch to a timeline page; 0 a move, 1 a lift. */
public class LayoutTouchAction implements Consumer<TimelineLayout> {
    private final MotionEvent event;
    private final int kind;

    public LayoutTouchAction(MotionEvent event, int kind) {
        this.event = MotionEvent.obtain(event);
        this.kind = kind;
    }

    @Override
    public void accept(TimelineLayout layout) {
        event.setAction(kind == 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE);
        layout.dispatchTouchEvent(event);
    }
}
