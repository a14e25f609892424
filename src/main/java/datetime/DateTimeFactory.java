package datetime;

import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.Date;

/** A moment in one time zone, read by its calendar fields; the changing calls give new values. */
public final class DateTimeFactory {
    private final ZonedDateTime time;

    private DateTimeFactory(ZonedDateTime time) {
        this.time = time;
    }

    /** Now, in the given zone. */
    public static DateTimeFactory forTimeZone(String timeZoneId) {
        return new DateTimeFactory(ZonedDateTime.now(ZoneId.of(timeZoneId)));
    }

    /** Now, in the device's zone. */
    public static DateTimeFactory now() {
        return new DateTimeFactory(ZonedDateTime.now());
    }

    public DateTimeFactory withMonthDay(int day) {
        return new DateTimeFactory(time.withDayOfMonth(day));
    }

    /** The first day of the month, at midnight. */
    public DateTimeFactory startOfMonth() {
        return new DateTimeFactory(time.withDayOfMonth(1).toLocalDate().atStartOfDay(time.getZone()));
    }

    public DateTimeFactory plusMonths(int months) {
        return new DateTimeFactory(time.plusMonths(months));
    }

    public DateTimeFactory plusDays(int days) {
        return new DateTimeFactory(time.plusDays(days));
    }

    public int getYear() {
        return time.getYear();
    }

    /** The month, 1 to 12. */
    public int getMonth() {
        return time.getMonthValue();
    }

    public int getMonthDay() {
        return time.getDayOfMonth();
    }

    /** The day of the week, 1 Sunday to 7 Saturday (as java.util.Calendar counts). */
    public int getWeekDay() {
        return time.getDayOfWeek().getValue() % 7 + 1;
    }

    public int getLengthOfMonth() {
        return time.toLocalDate().lengthOfMonth();
    }

    public long getMillis() {
        return time.toInstant().toEpochMilli();
    }

    public Date getDate() {
        return Date.from(Instant.ofEpochMilli(getMillis()));
    }

    public String getTimeZone() {
        return time.getZone().getId();
    }

    /** The Julian day of the date (as android.text.format.Time counts it). */
    public int getJulianDay() {
        return (int) (time.toLocalDate().toEpochDay() + 2440588L);
    }
}
