package events;

/** Posted when the user confirms deleting an event; target is the event, or null. */
public final class DeleteConfirmEvent {
    public final Object target;

    public DeleteConfirmEvent(Object target) {
        this.target = target;
    }
}
