package eventdetail;

import android.os.Bundle;

/** The times and texts the cover detail shows before (and around) the loaded event. */
public final class EventDetail {
    public final long begin;
    public final long end;
    public final boolean allDay;
    public final String title;
    public final String location;
    public final Bundle extras;

    public EventDetail(long begin, long end, boolean allDay, String title, String location, Bundle extras) {
        this.begin = begin;
        this.end = end;
        this.allDay = allDay;
        this.title = title;
        this.location = location;
        this.extras = extras;
    }
}
