package events;

/** Posted on the event bus when a pointer scroll asks the month view for the next or previous month. */
public class MonthScrollEvent {
    public boolean isForwardAction;
}
