package app.compat;

import java.io.Serializable;

/**
 * An event as the edit, detail and delete screens hold it (a row of the calendar provider's
 * events table with its calendar's account).
 */
public class EventModel implements Serializable {
    public long eventId = -1;
    public long calendarId = -1;
    public String title;
    public String timeZone;
    public long begin;
    public boolean allDay;
    public String rrule;
    public String rdate;
    public String syncId;
    public String organizer;
    public boolean isOrganizer = true;
    public String accountType;
    public String accountEmail;
}
