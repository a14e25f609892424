package alert;

import java.util.ArrayList;

/**
 * An event alert as the notification actions need it: the alert row, the event's place (for navigation and
 * ride-hailing), its meeting link and the phone numbers found in it.
 */
public class EventData extends pn.EventData {
    private static final long serialVersionUID = 1L;

    /** The CalendarAlerts row. */
    public long alarmId = -1;
    public long alarmTime;
    /** Shown before (its row was fired): posted again without ringing. */
    public boolean fired;
    /** The time line the alert shows. */
    public String timeText = "";
    public String conferenceUrl;
    /** Fixed-point millionths of a degree; 0, 0 when the event has no place. */
    public long latitudeE6;
    public long longitudeE6;
    public ArrayList<String> phoneNumbers = new ArrayList<>();

    /** The event's location, shown as the alert's second line. */
    public String getLocation() {
        return detail;
    }

    /** An event alert handed in by another part (the ringing service's list) keeps what that part knew. */
    public static EventData from(pn.EventData data) {
        if (data instanceof EventData) {
            return (EventData) data;
        }
        EventData eventData = new EventData();
        eventData.title = data.title;
        eventData.eventId = data.eventId;
        eventData.begin = data.begin;
        eventData.end = data.end;
        eventData.allDay = data.allDay;
        eventData.detail = data.detail;
        return eventData;
    }
}
