package fm;

/** Posted on the event bus when a drag on the timeline ends. */
public class DragEndEvent {
    public final Object item;
    public final int x;
    public final int y;
    public final boolean released;

    public DragEndEvent(Object item, int x, int y, boolean released) {
        this.item = item;
        this.x = x;
        this.y = y;
        this.released = released;
    }
}
