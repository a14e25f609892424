package draglistener;

/** Told when a drag of an event is cancelled. */
public interface DragListener {
    void onDragCanceled();
}
