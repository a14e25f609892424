package pn;

/** An event alert: the event and the occurrence it rings for. */
public class EventData extends NotificationData {
    private static final long serialVersionUID = 1L;

    public long eventId = -1;
    public long begin;
    public long end;
    public boolean allDay;
    /** The second line of the alert (the event's location). */
    public String detail = "";
}
