package event;

/** The transparent permission checker went to the background (stopped) or came back, for the request code. */
public final class PermissionCheckStateEvent {
    public final int requestCode;
    public final boolean stopped;

    public PermissionCheckStateEvent(int requestCode, boolean stopped) {
        this.requestCode = requestCode;
        this.stopped = stopped;
    }
}
