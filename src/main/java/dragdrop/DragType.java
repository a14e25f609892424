package dragdrop;

/** What is being dragged over the main screen. */
public enum DragType {
    NONE,
    EVENT_DRAG
}
