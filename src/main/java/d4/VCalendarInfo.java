package d4;

import java.util.ArrayList;
import java.util.List;

/** What EventWriter writes: the calendar's UTC offset and its events. */
public class VCalendarInfo {
    public String gmtOffset;
    public final List<EventDetails> events = new ArrayList<>();

    /** One event; times are RFC 2445 UTC strings, the date forms yyyyMMdd. */
    public static class EventDetails {
        public String uri;
        public String title;
        public String description;
        public String location;
        public String startDateTime;
        public String startDate;
        public String endDateTime;
        public String endDate;
        public String duration;
        public boolean allDay;
        public float latitude;
        public float longitude;
        public String hasAlarm;
        public String timezone;
        public long startMillis;
        public String lastOccurrence;
        public String rrule;
        public String eventStatus;
        public int stickerType = -1;
        public String mapImage;
        /** Reminders as "method:minutes". */
        public List<String> reminders;
    }

    public void addDetails(EventDetails details) {
        events.add(details);
    }
}
