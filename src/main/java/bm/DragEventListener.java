package bm;

import em.PageChangeListener;

/** Hands one kind of drag news to a pager listener (1 started, 2 moved, 3 dropped, 4 cancelled). */
public class DragEventListener {
    public final int type;
    private final PageChangeListener listener;

    public DragEventListener(int type, PageChangeListener listener) {
        this.type = type;
        this.listener = listener;
    }

    public void onDragEvent() {
        listener.onDragEvent(type);
    }
}
