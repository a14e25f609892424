package d4;

import app.calendar.time.CalendarTime;

import e4.RRule;

import org.dmfs.rfc5545.recur.RecurrenceRuleIterator;

import java.util.TimeZone;

/** Steps through the occurrences of a recurrence. */
public class RecurrenceCalculator {

    /** The first occurrence at or after start (in start's zone), or -1 when there is none. */
    public long nextOccurrence(CalendarTime start, RRule rrule) {
        if (rrule == null || !rrule.isValid()) {
            return -1;
        }
        long from = start.normalize();
        RecurrenceRuleIterator it = rrule.rule.iterator(from, TimeZone.getTimeZone(start.getTimezone()));
        while (it.hasNext()) {
            long next = it.nextMillis();
            if (next >= from) {
                return next;
            }
        }
        return -1;
    }
}
