/*
 * Holds a year, month and day as public fields with no range checks, and prints them as
 * zero-padded year-month-day text.
 */
package app.calendar;

import java.util.Locale;

public class CalendarDate {
    public int year;
    public int month;
    public int day;

    public CalendarDate(int year, int month, int day) {
        setDate(year, month, day);
    }

    public void setDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public String toString() {
        // Locale.ENGLISH keeps the digits ASCII whatever the default locale is; year 7, month 3,
        // day 5 prints as 0007-03-05.
        return String.format(Locale.ENGLISH,"%04d-%02d-%02d",year, month, day);
    }
}
