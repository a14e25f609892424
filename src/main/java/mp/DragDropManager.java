package mp;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import bm.DragEventListener;
import bm.DragSubPane;
import dp.TouchPoint;

/**
 * Runs a drag of an event over the timeline: states 0 idle, 2 dragging, 3 dropping, 4 cancelling.
 * Listeners hear of each step by their type (1 start, 2 move, 3 drop, 4 cancel).
 */
public class DragDropManager {
    public int state;
    public DragPane dragPane;
    public final Map<Object, DragSubPane> subPanes = new LinkedHashMap<>();
    public DragSubPane currentSubPane;
    public Object superPaneView;
    public TouchPoint dragPoint;
    private final List<DragEventListener> listeners = new ArrayList<>();

    public void addListener(DragEventListener listener) {
        listeners.add(listener);
    }

    private void tell(int type) {
        for (DragEventListener listener : listeners) {
            if (listener.type == type) {
                listener.onDragEvent();
            }
        }
    }

    public void start(DragPane pane, TouchPoint point) {
        dragPane = pane;
        dragPoint = point;
        state = 2;
        tell(1);
    }

    public void updateDragPoint(TouchPoint point) {
        dragPoint = point;
        tell(2);
    }

    /** Drops at the point; the drag is over. */
    public void release(TouchPoint point) {
        dragPoint = point;
        state = 3;
        tell(3);
        finish();
    }

    public void cancel() {
        state = 4;
        tell(4);
        finish();
    }

    private void finish() {
        state = 0;
        dragPane = null;
        currentSubPane = null;
    }
}
