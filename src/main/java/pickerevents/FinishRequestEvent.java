package pickerevents;

/** Posted on the event bus to close the picker screens. */
public final class FinishRequestEvent {
}
