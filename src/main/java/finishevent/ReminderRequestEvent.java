package finishevent;

/** Posted on the event bus to close an open reminder screen. */
public class ReminderRequestEvent {
}
