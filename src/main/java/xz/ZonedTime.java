package xz;

import java.util.Calendar;
import java.util.TimeZone;

/** A moment in the device's time zone. */
public class ZonedTime {
    public final Calendar calendar;

    private ZonedTime(Calendar calendar) {
        this.calendar = calendar;
    }

    public static ZonedTime now() {
        return new ZonedTime(Calendar.getInstance(TimeZone.getDefault()));
    }
}
