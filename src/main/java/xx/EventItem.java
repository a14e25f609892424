package xx;

/** One event as the month grid draws it. */
public class EventItem {
    public long id;
    public String title;
    public int startDay;
    public int endDay;
    public boolean allDay;
    public int color;
    public String timezone;
    public String resourceKey;
    public long startMillis;
    public long endMillis;
    public String titleInitial;
}
