package app.compat;

import android.graphics.Bitmap;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * An event as the edit, detail and delete screens hold it (a row of the calendar provider's
 * events table with its calendar's account).
 */
public class EventModel implements Serializable {
    public long eventId = -1;
    public long calendarId = -1;
    public String title;
    public String timezone;
    public long begin;
    public boolean allDay;
    public String rrule;
    public String rdate;
    public String syncId;
    public String organizer;
    public boolean isOrganizer = true;
    public String accountType;
    public String accountEmail;
    public long startMillis;
    public long endMillis;
    /** Minutes since midnight in the event's zone (see CalendarUtils.updateStartEndMinutes). */
    public int startMinutes;
    public int endMinutes;
    public String location;
    public String description;
    /** The map image saved with the location, if any. */
    public transient Bitmap mapImage;
    public String eventCategory;
    public ArrayList reminders = new ArrayList();
    public LinkedHashMap attendees = new LinkedHashMap();
    public boolean hasAlarm;
    public String ownerAccount;
    public int color;
    /** Row fields of a synthetic list item (CalendarUtils.addRamadanEvents). */
    public long startTime;
    public long endTime;
    public int startDay;
    public int endDay;
    public boolean guestsCanModify;
    public boolean dispAllDay;
    public boolean repeating;
    public boolean isDirty;
    public long rowId = -1;
}
