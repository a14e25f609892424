/*
 * Maps calendar index 0, 1 or 2 to a display name; any other index, negative included, yields
 * Unknown.
 */
package app.calendar;

public abstract class CalendarNames {
    public static final String[] CALENDAR_NAMES = {"Gregorian", "Hijri(Islam)", "Prsian(Iran)"};

    public static String getCalendarName(int calendar) {
        try {
            return CALENDAR_NAMES[calendar];
        } catch (Exception e) {
            return "Unknown";
        }
    }
}
