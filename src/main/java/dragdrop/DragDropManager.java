package dragdrop;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import draglistener.DragListener;
import eventdrop.PagerCallback;
import eventdrop.PagerHolder;
import eventpage.EdgeDragListener;
import models.EventItem;

/**
 * Runs the drag of an event over the month screen's event list: the pane a move goes to (key 0 is
 * the event-list pager), edge areas that turn its pages, and the drop on the pane's current day.
 */
public class DragDropManager {
    /** Marks where a dragged event would land. */
    public static class DropIndicator {
        public View view;

        public void show(float x, float y) {
            if (view != null) {
                view.setX(x - view.getWidth() / 2f);
                view.setY(y - view.getHeight() / 2f);
                view.setVisibility(View.VISIBLE);
            }
        }

        public void hide() {
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }
    }

    public DragType type = DragType.NONE;
    public boolean dragging;
    public EventItem draggedItem;
    public final Map<Integer, PagerCallback> pagerCallbacks = new HashMap<>();
    public final Map<Integer, PagerHolder> pagerHolders = new HashMap<>();
    public final ArrayList<DragListener> cancelListeners = new ArrayList<>();
    public final DropIndicator dropIndicator = new DropIndicator();
    private final Map<EdgeDragListener, Rect> edgeAreas = new LinkedHashMap<>();
    private EdgeDragListener currentEdge;

    /** Starts dragging an event. */
    public void startEventDrag(EventItem eventItem) {
        draggedItem = eventItem;
        type = DragType.EVENT_DRAG;
        dragging = true;
    }

    /** An area (in the pager's coordinates) that turns the page while the drag stays in it. */
    public void addEdgeArea(EdgeDragListener listener, Rect area) {
        edgeAreas.put(listener, area);
    }

    public void onDragMove(MotionEvent motionEvent, int target) {
        dragging = true;
        int x = (int) motionEvent.getX();
        int y = (int) motionEvent.getY();
        EdgeDragListener edge = null;
        for (Map.Entry<EdgeDragListener, Rect> entry : edgeAreas.entrySet()) {
            if (entry.getValue().contains(x, y)) {
                edge = entry.getKey();
                break;
            }
        }
        // The page turns once each time the drag enters an edge area.
        if (edge != null && edge != currentEdge) {
            edge.onEdgeReached();
        }
        currentEdge = edge;
        dropIndicator.show(x, y);
    }

    public void onDrop(MotionEvent motionEvent, int target) {
        dropIndicator.hide();
        PagerCallback callback = pagerCallbacks.get(target);
        if (callback != null) {
            callback.onDrop(draggedItem);
        }
        dragging = false;
        draggedItem = null;
        currentEdge = null;
        type = DragType.NONE;
    }
}
