/*
 * Moves a ZonedTime to the first or last day of its month, or of its year for CalendarType.YEAR.
 * Both methods change the object passed in and return that same object.
 */
package periods;

import calendartype.CalendarType;
import time.ZonedTime;

/** First and last day of the period (month or year) a date lies in. */
public final class PeriodUtils {
    private PeriodUtils() {
    }

    public static ZonedTime startOf(ZonedTime time, CalendarType type) {
        if (type == CalendarType.YEAR) {
            // Months count from 0, so 0 is January and 11 is December.
            time.setDate(time.year(), 0, 1);
        } else {
            time.setDate(time.year(), time.month(), 1);
        }
        return time;
    }

    public static ZonedTime endOf(ZonedTime time, CalendarType type) {
        if (type == CalendarType.YEAR) {
            time.setDate(time.year(), 11, 31);
        } else {
            time.setDate(time.year(), time.month(), time.actualMaximum(ZonedTime.FIELD_DAY));
        }
        return time;
    }
}
