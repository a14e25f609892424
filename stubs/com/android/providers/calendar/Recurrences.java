/*
 * Part of the stand-in for the device's calendar provider (see CalendarProviderStandIn): the time arithmetic.
 * Recurrence sets (RRULE, RDATE, EXRULE, EXDATE) are expanded by the RFC 5545 library lib-recur.
 */
package com.android.providers.calendar;

import org.dmfs.rfc5545.DateTime;
import org.dmfs.rfc5545.InstanceIterator;
import org.dmfs.rfc5545.RecurrenceSet;
import org.dmfs.rfc5545.recur.InvalidRecurrenceRuleException;
import org.dmfs.rfc5545.recur.RecurrenceRule;
import org.dmfs.rfc5545.recurrenceset.Difference;
import org.dmfs.rfc5545.recurrenceset.Merged;
import org.dmfs.rfc5545.recurrenceset.OfList;
import org.dmfs.rfc5545.recurrenceset.OfRule;
import org.dmfs.rfc5545.recurrenceset.OfRuleAndFirst;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

final class Recurrences {
    static final long DAY = 86400000L;
    /** Julian day of 1970-01-01, as android.text.format.Time counts days. */
    static final int EPOCH_JULIAN_DAY = 2440588;
    private static final TimeZone UTC = TimeZone.getTimeZone("UTC");

    private Recurrences() {
    }

    /** The time zone an event's times are read in: UTC for all-day events, as the provider stores them. */
    static TimeZone zone(String tzId, boolean allDay) {
        return allDay ? UTC : tzId == null ? TimeZone.getDefault() : TimeZone.getTimeZone(tzId);
    }

    /** An RFC 2445 duration as the provider stores it ("P3600S", "PT1H", "P1D", "P2W", "-PT15M") in millis. */
    static long parseDuration(String s) {
        int i = 0;
        long sign = 1;
        if (s.startsWith("-") || s.startsWith("+")) {
            sign = s.charAt(0) == '-' ? -1 : 1;
            i++;
        }
        if (i >= s.length() || Character.toUpperCase(s.charAt(i)) != 'P') {
            throw new IllegalArgumentException("Bad duration: " + s);
        }
        long total = 0;
        long n = -1;
        for (i++; i < s.length(); i++) {
            char c = Character.toUpperCase(s.charAt(i));
            if (c >= '0' && c <= '9') {
                n = (n < 0 ? 0 : n * 10) + (c - '0');
                continue;
            }
            if (c == 'T') continue;
            if (n < 0) throw new IllegalArgumentException("Bad duration: " + s);
            switch (c) {
                case 'W': total += n * 7 * DAY; break;
                case 'D': total += n * DAY; break;
                case 'H': total += n * 3600000L; break;
                case 'M': total += n * 60000L; break;
                case 'S': total += n * 1000L; break;
                default: throw new IllegalArgumentException("Bad duration: " + s);
            }
            n = -1;
        }
        if (n >= 0) throw new IllegalArgumentException("Bad duration: " + s);
        return sign * total;
    }

    static int julianDay(long millis, TimeZone tz) {
        return (int) (Math.floorDiv(millis + tz.getOffset(millis), DAY) + EPOCH_JULIAN_DAY);
    }

    static int minuteOfDay(long millis, TimeZone tz) {
        return (int) (Math.floorMod(millis + tz.getOffset(millis), DAY) / 60000L);
    }

    /** Local midnight that starts a Julian day. */
    static long startOfJulianDay(int julianDay, TimeZone tz) {
        long utc = (julianDay - (long) EPOCH_JULIAN_DAY) * DAY;
        return utc - tz.getOffset(utc - tz.getOffset(utc));
    }

    static boolean isRecurring(String rrule, String rdate) {
        return (rrule != null && !rrule.isEmpty()) || (rdate != null && !rdate.isEmpty());
    }

    /** The recurrence set of an event; multiple rules or date lists are separated by newlines, as the provider stores them. */
    static RecurrenceSet set(long dtstart, TimeZone tz, boolean allDay, String rrule, String rdate, String exrule,
                             String exdate) throws InvalidRecurrenceRuleException {
        DateTime start = new DateTime(tz, dtstart);
        if (allDay) start = start.toAllDay();
        List<RecurrenceSet> include = new ArrayList<>();
        for (String rule : lines(rrule)) {
            RecurrenceRule r = new RecurrenceRule(rule, RecurrenceRule.RfcMode.RFC2445_LAX);
            // As the device's provider does, an all-day rule's UNTIL given as a UTC time counts as its date.
            if (allDay && r.getUntil() != null && !r.getUntil().isAllDay()) r.setUntil(r.getUntil().toAllDay());
            include.add(include.isEmpty() ? new OfRuleAndFirst(r, start) : new OfRule(r, start));
        }
        if (include.isEmpty()) include.add(new OfList(start));
        for (String dates : lines(rdate)) include.add(dates(dates, tz));
        List<RecurrenceSet> exclude = new ArrayList<>();
        for (String rule : lines(exrule)) exclude.add(new OfRule(new RecurrenceRule(rule, RecurrenceRule.RfcMode.RFC2445_LAX), start));
        for (String dates : lines(exdate)) exclude.add(dates(dates, tz));
        RecurrenceSet set = include.size() == 1 ? include.get(0) : new Merged(include);
        return exclude.isEmpty() ? set : new Difference(set, exclude.size() == 1 ? exclude.get(0) : new Merged(exclude));
    }

    /** Start times of the occurrences whose span [start, start + duration] meets [begin, end]. */
    static List<Long> occurrences(RecurrenceSet set, boolean allDay, long duration, long begin, long end) {
        List<Long> out = new ArrayList<>();
        InstanceIterator it = set.iterator();
        DateTime from = new DateTime(UTC, begin - Math.max(duration, 0) - DAY);
        it.fastForward(allDay ? from.toAllDay() : from);
        while (it.hasNext()) {
            long start = it.next().getTimestamp();
            if (start > end) break;
            if (start + duration >= begin) out.add(start);
        }
        return out;
    }

    /** End of the last occurrence, or null when the set has no end. */
    static Long lastDate(RecurrenceSet set, long duration) {
        if (set.isInfinite()) return null;
        long last = Long.MIN_VALUE;
        for (DateTime dt : set) last = dt.getTimestamp();
        return last == Long.MIN_VALUE ? null : last + duration;
    }

    /** "TZID;date,date" or "date,date" (RDATE/EXDATE as the provider stores them). */
    private static RecurrenceSet dates(String value, TimeZone tz) {
        int semi = value.indexOf(';');
        if (semi >= 0) {
            return new OfList(TimeZone.getTimeZone(value.substring(0, semi)), value.substring(semi + 1));
        }
        return value.endsWith("Z") || value.indexOf('T') < 0 ? new OfList(value) : new OfList(tz, value);
    }

    private static List<String> lines(String s) {
        List<String> out = new ArrayList<>();
        if (s == null) return out;
        for (String line : s.split("\n")) {
            if (!line.trim().isEmpty()) out.add(line.trim());
        }
        return out;
    }
}
