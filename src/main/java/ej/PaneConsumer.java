package ej;

import android.graphics.Canvas;
import android.view.MotionEvent;

import java.util.function.Consumer;

import com.samsung.android.app.calendar.view.timeline.main.TimelinePager;
import em.TimelineLayout;
import mp.DragPane;

/**
 * Acts on a pane of the timeline: 21 draws a dragged pane on the canvas given, 22 hands the
 * pager's second-finger down event to a timeline page.
 */
public class PaneConsumer implements Consumer<Object> {
    private final Object target;
    private final int kind;

    public PaneConsumer(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void accept(Object item) {
        switch (kind) {
            case 21:
                ((DragPane.Pane) item).drawable.draw((Canvas) target);
                break;
            case 22: {
                MotionEvent down = ((TimelinePager) target).pointerDownEvent;
                if (down != null) {
                    ((TimelineLayout) item).dispatchTouchEvent(down);
                }
                break;
            }
            default:
                throw new IllegalArgumentException("PaneConsumer " + kind);
        }
    }
}
