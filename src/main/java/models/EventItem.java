package models;

/** One instance of an event as the month grid and the event list show it. */
public class EventItem {
    public long id;
    public String title;
    public long begin;
    public long end;
    public int startDay;
    public int endDay;
    public boolean allDay;
    public int color;
    public String location;
}
