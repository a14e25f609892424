package calendarui;

/** A usage log entry of quick add, posted on the app's event bus; the id names the action. */
public final class LogEvent {
    public final String id;

    public LogEvent(String id) {
        this.id = id;
    }
}
