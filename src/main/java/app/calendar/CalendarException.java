/*
 * Checked exception that carries a numeric error code: -99 when none is given, and -1, -2 or -3
 * from the factory methods for a bad year, month or day. Each factory's message includes the
 * calendar's name, looked up from its index through CalendarNames.
 */
package app.calendar;

public class CalendarException extends Exception {
    public int errorCode;

    public CalendarException(String message) {
        this(message, -99);
    }

    public CalendarException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public static CalendarException invalidYearException(int year, int calendar) {
        return new CalendarException("Invalid " + CalendarNames.getCalendarName(calendar) + " Year Value:" + year, -1);
    }

    public static CalendarException invalidMonthException(int month, int calendar) {
        return new CalendarException("Invalid " + CalendarNames.getCalendarName(calendar) + " Month Value:" + month, -2);
    }

    public static CalendarException invalidDayException(int day, int calendar) {
        return new CalendarException("Invalid " + CalendarNames.getCalendarName(calendar) + " Day Value :" + day, -3);
    }
}
