package event;

/** The times of a loaded event, handed to the detail rows. */
public class EventInfo {
    public boolean allDay;
    public String timeZone;
    public long startMillis;
    public long endMillis;
}
