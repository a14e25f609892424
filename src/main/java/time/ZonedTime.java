package time;

import java.util.Calendar;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import date.DateItem;

/**
 * A calendar date and time in one time zone. Months count from 0; the field numbers of
 * {@link #actualMaximum(int)} are the app's own: 1 year, 2 month, 3 week of month, 4 day of month.
 */
public class ZonedTime implements DateItem {
    public static final int FIELD_YEAR = 1;
    public static final int FIELD_MONTH = 2;
    public static final int FIELD_WEEK = 3;
    public static final int FIELD_DAY = 4;
    /** Julian day of 1970-01-01. */
    public static final int EPOCH_JULIAN_DAY = 2440588;

    private final Calendar calendar;

    public ZonedTime(TimeZone timeZone) {
        this.calendar = Calendar.getInstance(timeZone);
    }

    public static ZonedTime forTimeZone(String timeZoneId) {
        return new ZonedTime(timeZoneId == null ? TimeZone.getDefault() : TimeZone.getTimeZone(timeZoneId));
    }

    public static ZonedTime create(String timeZoneId) {
        return forTimeZone(timeZoneId);
    }

    /** Now, in the device's time zone. */
    public static ZonedTime now() {
        return forTimeZone(null);
    }

    public static ZonedTime newInstance() {
        return now();
    }

    public static ZonedTime withTimeZone(String timeZoneId) {
        return forTimeZone(timeZoneId);
    }

    /** Now, in the given time zone. */
    /** Now in the time zone; see {@link #of}. */
    public static ZonedTime from(String timeZoneId) {
        return of(timeZoneId);
    }

    public static ZonedTime of(String timeZoneId) {
        return forTimeZone(timeZoneId);
    }

    public static ZonedTime ofMillis(long millis, String timeZoneId) {
        ZonedTime t = forTimeZone(timeZoneId);
        t.calendar.setTimeInMillis(millis);
        return t;
    }

    public static ZonedTime ofJulianDay(int julianDay, String timeZoneId) {
        ZonedTime t = forTimeZone(timeZoneId);
        t.setJulianDay(julianDay);
        return t;
    }

    public ZonedTime duplicate() {
        ZonedTime copy = new ZonedTime(calendar.getTimeZone());
        copy.calendar.setTimeInMillis(calendar.getTimeInMillis());
        return copy;
    }

    public ZonedTime copy() {
        return duplicate();
    }

    public void setYear(int year) {
        calendar.set(Calendar.YEAR, year);
    }

    /** Sets the month (0..11); a day past the new month's end becomes its last day. */
    public void setMonth(int month) {
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, Math.min(day, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
    }

    public Calendar getTime() {
        return calendar;
    }

    public Calendar getCalendar() {
        return calendar;
    }

    /** Takes the other's instant, and its time zone when it is a ZonedTime. */
    public void set(DateItem other) {
        if (other instanceof ZonedTime) {
            calendar.setTimeZone(((ZonedTime) other).calendar.getTimeZone());
        }
        calendar.setTimeInMillis(other.getTimeInMillis());
    }

    public String getTimeZoneId() {
        return calendar.getTimeZone().getID();
    }

    public int year() {
        return calendar.get(Calendar.YEAR);
    }

    public int month() {
        return calendar.get(Calendar.MONTH);
    }

    public int dayOfMonth() {
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    public int getMonthDay() {
        return dayOfMonth();
    }

    public int getYear() {
        return year();
    }

    public int getMonth() {
        return month();
    }

    /** 1 (Sunday) to 7 (Saturday), as java.util.Calendar counts. */
    public int dayOfWeek() {
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    public WeekDay getDayOfWeek() {
        return new WeekDay(dayOfWeek());
    }

    public WeekDay weekDay() {
        return getDayOfWeek();
    }

    /** The date written with a java.text.SimpleDateFormat pattern (e.g. "EEEE", the weekday) in the locale. */
    public String getFormattedStringFromPattern(String pattern, java.util.Locale locale) {
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat(pattern, locale);
        format.setTimeZone(calendar.getTimeZone());
        return format.format(calendar.getTime());
    }

    /** A day of the week; its value counts as java.util.Calendar does (1 Sunday to 7 Saturday). */
    public static final class WeekDay {
        private final int value;

        public WeekDay(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public int getNumber() {
            return value;
        }
    }

    /** Sets the date and moves the time to the start of that day. */
    public void setDate(int year, int month, int day) {
        calendar.clear();
        calendar.set(year, month, day, 0, 0, 0);
    }

    public void set(int year, int month, int day) {
        setDate(year, month, day);
    }

    public void setTimeInMillis(long millis) {
        calendar.setTimeInMillis(millis);
    }

    @Override
    public long getTimeInMillis() {
        return calendar.getTimeInMillis();
    }

    public int actualMaximum(int field) {
        switch (field) {
            case FIELD_YEAR:
                return calendar.getActualMaximum(Calendar.YEAR);
            case FIELD_MONTH:
                return calendar.getActualMaximum(Calendar.MONTH);
            case FIELD_WEEK:
                return calendar.getActualMaximum(Calendar.WEEK_OF_MONTH);
            case FIELD_DAY:
                return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            default:
                throw new IllegalArgumentException("field " + field);
        }
    }

    public void addDays(int days) {
        calendar.add(Calendar.DAY_OF_MONTH, days);
    }

    public void addMonths(int months) {
        calendar.add(Calendar.MONTH, months);
    }

    /** Julian day of the local date, e.g. 2415751 for 1902-01-01. */
    @Override
    public int getJulianDay() {
        long local = calendar.getTimeInMillis() + calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET);
        return (int) Math.floorDiv(local, TimeUnit.DAYS.toMillis(1)) + EPOCH_JULIAN_DAY;
    }

    /** The day as its Julian day number; see {@link #toJulianDay}. */
    public int toDayNumber() {
        return toJulianDay();
    }

    public int toJulianDay() {
        return getJulianDay();
    }

    public void setJulianDay(int julianDay) {
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        utc.setTimeInMillis(TimeUnit.DAYS.toMillis(julianDay - EPOCH_JULIAN_DAY));
        setDate(utc.get(Calendar.YEAR), utc.get(Calendar.MONTH), utc.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    public String toString() {
        return String.format(java.util.Locale.US, "%04d-%02d-%02d", year(), month() + 1, dayOfMonth());
    }
}
