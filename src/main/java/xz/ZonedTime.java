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

    public ZonedTime copy() {
        return new ZonedTime((Calendar) calendar.clone());
    }

    public void setMillis(long millis) {
        calendar.setTimeInMillis(millis);
    }

    /** This moment's day at midnight. */
    public ZonedTime startOfDay() {
        ZonedTime day = copy();
        day.calendar.set(Calendar.HOUR_OF_DAY, 0);
        day.calendar.set(Calendar.MINUTE, 0);
        day.calendar.set(Calendar.SECOND, 0);
        day.calendar.set(Calendar.MILLISECOND, 0);
        return day;
    }
}
