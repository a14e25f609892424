package events;

/** Posted on the event bus when the month view's size changes in multi-window mode. */
public class MultiWindowSizeEvent {
    public boolean offsetChanged;
}
