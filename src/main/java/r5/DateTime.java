package r5;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/** A point in time in one time zone, whose fields can be set one by one (setters chain). */
public class DateTime {
    private final Calendar calendar;

    public DateTime(String timeZoneId) {
        calendar = Calendar.getInstance(TimeZone.getTimeZone(timeZoneId));
    }

    public long getMillis() {
        return calendar.getTimeInMillis();
    }

    public long getTimeInMillis() {
        return getMillis();
    }

    public DateTime setMillis(long millis) {
        calendar.setTimeInMillis(millis);
        return this;
    }

    /** The Julian day of this time in its zone. */
    public int getJulianDay() {
        long millis = getMillis();
        return android.text.format.Time.getJulianDay(millis, calendar.getTimeZone().getOffset(millis) / 1000L);
    }

    /** A separate DateTime at the same moment and zone. */
    public DateTime copy() {
        return new DateTime(getTimeZone()).setMillis(getMillis());
    }

    public DateTime addDays(int days) {
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return this;
    }

    /** Takes over the other's point in time (this keeps its own zone). */
    public DateTime copyFrom(DateTime other) {
        return setMillis(other.getMillis());
    }

    /** Moves to the start of the Julian day in this zone. */
    public DateTime setJulianDay(int julianDay) {
        java.util.Calendar utc = java.util.Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        utc.setTimeInMillis((julianDay - 2440588L) * 86_400_000L);
        calendar.clear();
        calendar.set(utc.get(java.util.Calendar.YEAR), utc.get(java.util.Calendar.MONTH), utc.get(java.util.Calendar.DAY_OF_MONTH));
        return this;
    }

    public String getTimeZone() {
        return calendar.getTimeZone().getID();
    }

    public DateTime setHour(int hour) {
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        return this;
    }

    public DateTime setMinute(int minute) {
        calendar.set(Calendar.MINUTE, minute);
        return this;
    }

    public DateTime setSecond(int second) {
        calendar.set(Calendar.SECOND, second);
        return this;
    }

    /** The date as written in logs and descriptions, e.g. "2026-12-01". */
    public String getDisplayText() {
        return String.format(Locale.US, "%1$tY-%1$tm-%1$td", calendar);
    }

    @Override
    public String toString() {
        return String.format(Locale.US, "%1$tY-%1$tm-%1$td %1$tH:%1$tM:%1$tS %2$s", calendar, getTimeZone());
    }
}
