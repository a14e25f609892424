/*
 * Wraps one mutable Calendar and moves it by fields, days or Julian day numbers. Julian days pass
 * through a separate UTC calendar, so the day count does not depend on this time's zone. Setters
 * change the shared calendar in place, while copy and startOfDay return clones.
 */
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

    /** Julian day number of 1970-01-01. */
    private static final int EPOCH_JULIAN_DAY = 2440588;

    /** A day of the week; value follows {@link Calendar#DAY_OF_WEEK} (1 Sunday ... 7 Saturday). */
    public static final class Weekday {
        public final int value;

        Weekday(int value) {
            this.value = value;
        }
    }

    /** Moves to midnight of the given Julian day in this time's zone. */
    public void setJulianDay(int julianDay) {
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // Days since the epoch are multiplied by a day's millis. Day 2440589 gives 86400000, which
        // is 1970-01-02 in UTC.
        utc.setTimeInMillis((julianDay - (long) EPOCH_JULIAN_DAY) * 86400000L);
        calendar.clear();
        // Only the date is taken from UTC; the time is set to midnight in this calendar's own
        // zone.
        calendar.set(utc.get(Calendar.YEAR), utc.get(Calendar.MONTH), utc.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        // Forces Calendar's lazy field computation now, so a later set of a single field starts
        // from a settled date.
        calendar.getTimeInMillis();
    }

    /** The Julian day of this moment's date in its zone. */
    public int getJulianDay() {
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        utc.clear();
        utc.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // Gives whole days since the epoch, exact because the UTC calendar was cleared to
        // midnight. 1970-01-02 gives 1 + 2440588 = 2440589.
        return (int) (utc.getTimeInMillis() / 86400000L) + EPOCH_JULIAN_DAY;
    }

    public void setTimezone(String timezone) {
        // Keeps the instant: after the zone change, setting the same millis recomputes the fields
        // in the new zone.
        long millis = calendar.getTimeInMillis();
        calendar.setTimeZone(TimeZone.getTimeZone(timezone));
        calendar.setTimeInMillis(millis);
    }

    public void setDayOfMonth(int day) {
        calendar.set(Calendar.DAY_OF_MONTH, day);
        calendar.getTimeInMillis();
    }

    public void setHour(int hour) {
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.getTimeInMillis();
    }

    public void addDays(int days) {
        calendar.add(Calendar.DAY_OF_MONTH, days);
    }

    public long getMillis() {
        return calendar.getTimeInMillis();
    }

    public Weekday getDayOfWeek() {
        return new Weekday(calendar.get(Calendar.DAY_OF_WEEK));
    }

    /** This moment's day at midnight. */
    public ZonedTime startOfDay() {
        ZonedTime day = copy();
        // Fields are set on the copy, so this time is unchanged.
        day.calendar.set(Calendar.HOUR_OF_DAY, 0);
        day.calendar.set(Calendar.MINUTE, 0);
        day.calendar.set(Calendar.SECOND, 0);
        day.calendar.set(Calendar.MILLISECOND, 0);
        return day;
    }
}
