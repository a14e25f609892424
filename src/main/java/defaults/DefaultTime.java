package defaults;

import java.util.TimeZone;

import time.CalendarTime;

/** The time a new timed event starts at on a given day: the next full hour from now. */
public final class DefaultTime {
    private DefaultTime() {
    }

    public static CalendarTime of(long dayMillis, String timeZone) {
        CalendarTime now = new CalendarTime(TimeZone.getTimeZone(timeZone));
        now.setMillis(System.currentTimeMillis());
        int hour = Math.min(now.getHour() + 1, 23);
        CalendarTime result = new CalendarTime(TimeZone.getTimeZone(timeZone));
        result.setMillis(dayMillis);
        return result.setHour(hour).setMinute(0).setSecond(0);
    }
}
