package bp;

import java.io.Serializable;
import java.util.ArrayList;

/** The calendars chosen on the calendar filter screen. */
public class CalendarFilterResult implements Serializable {
    public final ArrayList<Long> calendarIds = new ArrayList<>();

    @Override
    public String toString() {
        return "calendars " + calendarIds;
    }
}
