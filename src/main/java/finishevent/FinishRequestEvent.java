package finishevent;

/** Posted on the app's event bus when open pickers are to close (e.g. the calendar data went away). */
public final class FinishRequestEvent {
}
