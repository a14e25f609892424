package recurrence;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * An RFC 5545 recurrence rule (the RRULE value of an event), e.g.
 * "FREQ=WEEKLY;BYDAY=MO,WE;UNTIL=20241231T235959Z". FREQ, UNTIL, COUNT and INTERVAL are read
 * into fields, and so are the BY... lists (a list counts as absent when its count is 0) and WKST;
 * the other parts are kept as written. Parts are written back in the order they were parsed.
 */
public class RecurrenceRule {
    public static final int SECONDLY = 1;
    public static final int MINUTELY = 2;
    public static final int HOURLY = 3;
    public static final int DAILY = 4;
    public static final int WEEKLY = 5;
    public static final int MONTHLY = 6;
    public static final int YEARLY = 7;

    private static final String[] FREQ_NAMES = {
            null, "SECONDLY", "MINUTELY", "HOURLY", "DAILY", "WEEKLY", "MONTHLY", "YEARLY"
    };

    /** One of SECONDLY .. YEARLY; 0 before parse. */
    public int freq;
    /** UNTIL as written (RFC 2445 date or date-time), null when absent. */
    public String until;
    /** COUNT, 0 when absent. */
    public int count;
    /** INTERVAL, 0 when absent (meaning 1). */
    public int interval;

    /** Week days, the values of BYDAY and WKST. */
    public static final int SU = 0x10000;
    public static final int MO = 0x20000;
    public static final int TU = 0x40000;
    public static final int WE = 0x80000;
    public static final int TH = 0x100000;
    public static final int FR = 0x200000;
    public static final int SA = 0x400000;

    private static final String[] DAY_NAMES = {"SU", "MO", "TU", "WE", "TH", "FR", "SA"};
    private static final String[] BY_NAMES = {
            "BYSECOND", "BYMINUTE", "BYHOUR", "BYDAY", "BYMONTHDAY", "BYYEARDAY", "BYWEEKNO", "BYMONTH", "BYSETPOS"
    };

    /** WKST, MO when absent. */
    public int weekStart = MO;
    /** BYDAY: the days (SU .. SA) and, at the same index, their ordinal (0 for none, e.g. 2 for 2MO, -1 for -1FR). */
    public int[] byday;
    public int[] bydayNum;
    public int bydayCount;
    public int[] bysecond;
    public int bysecondCount;
    public int[] byminute;
    public int byminuteCount;
    public int[] byhour;
    public int byhourCount;
    public int[] bymonthday;
    public int bymonthdayCount;
    public int[] byyearday;
    public int byyeardayCount;
    public int[] byweekno;
    public int byweeknoCount;
    public int[] bymonth;
    public int bymonthCount;
    public int[] bysetpos;
    public int bysetposCount;

    /**
     * The old editor's choices kept with its shared rule (not parts of the rule, never written):
     * the repeat list position picked, and the monthly mode (1 on the nth week day, 0 on the date).
     */
    public int position;
    public int monthlyMode;

    private final Map<String, String> otherParts = new LinkedHashMap<>();

    /** The index of a day (SU .. SA) in a week that starts on Sunday: 0 .. 6. */
    public static int dayToIndex(int day) {
        for (int i = 0; i < DAY_NAMES.length; i++) {
            if (day == (SU << i)) {
                return i;
            }
        }
        throw new IllegalArgumentException("bad day argument: " + day);
    }

    private static int dayOf(String name) {
        for (int i = 0; i < DAY_NAMES.length; i++) {
            if (DAY_NAMES[i].equals(name)) {
                return SU << i;
            }
        }
        throw new InvalidFormatException("Invalid day: " + name);
    }

    /** The first occurrence, when the caller sets it (for a description of the rule); null otherwise. */
    public android.text.format.Time startTime;

    public void setStartTime(android.text.format.Time startTime) {
        this.startTime = startTime;
    }

    /**
     * Thrown for a rule that does not follow RFC 5545.
     */
    public static class InvalidFormatException extends RuntimeException {
        public InvalidFormatException(String message) {
            super(message);
        }
    }

    /**
     * Reads the rule, replacing what this object held.
     *
     * @throws InvalidFormatException when FREQ is missing or unknown, a part has no value, a
     *         part appears twice, or COUNT or INTERVAL is not a number
     */
    public void parse(String rule) {
        freq = 0;
        until = null;
        count = 0;
        interval = 0;
        weekStart = MO;
        byday = bydayNum = bysecond = byminute = byhour = bymonthday = byyearday = byweekno = bymonth = bysetpos = null;
        bydayCount = bysecondCount = byminuteCount = byhourCount = bymonthdayCount = 0;
        byyeardayCount = byweeknoCount = bymonthCount = bysetposCount = 0;
        otherParts.clear();
        String text = rule.toUpperCase(Locale.ROOT);
        if (text.startsWith("RRULE:")) {
            text = text.substring(6);
        }
        boolean seenUntil = false;
        boolean seenCount = false;
        boolean seenInterval = false;
        for (String part : text.split(";")) {
            if (part.isEmpty()) {
                continue;
            }
            int eq = part.indexOf('=');
            if (eq <= 0 || eq == part.length() - 1) {
                throw new InvalidFormatException("Missing value in " + part);
            }
            String name = part.substring(0, eq);
            String value = part.substring(eq + 1);
            switch (name) {
                case "FREQ":
                    if (freq != 0) {
                        throw new InvalidFormatException("Part FREQ was specified twice");
                    }
                    freq = freqOf(value);
                    break;
                case "UNTIL":
                    if (seenUntil) {
                        throw new InvalidFormatException("Part UNTIL was specified twice");
                    }
                    seenUntil = true;
                    until = value;
                    break;
                case "COUNT":
                    if (seenCount) {
                        throw new InvalidFormatException("Part COUNT was specified twice");
                    }
                    seenCount = true;
                    count = number(name, value);
                    break;
                case "INTERVAL":
                    if (seenInterval) {
                        throw new InvalidFormatException("Part INTERVAL was specified twice");
                    }
                    seenInterval = true;
                    interval = number(name, value);
                    break;
                default:
                    if (otherParts.containsKey(name)) {
                        throw new InvalidFormatException("Part " + name + " was specified twice");
                    }
                    otherParts.put(name, value);
                    readPart(name, value);
            }
        }
        if (freq == 0) {
            throw new InvalidFormatException("Must specify a FREQ value");
        }
    }

    private void readPart(String name, String value) {
        if (name.equals("WKST")) {
            weekStart = dayOf(value);
            return;
        }
        if (name.equals("BYDAY")) {
            String[] days = value.split(",");
            byday = new int[days.length];
            bydayNum = new int[days.length];
            for (int i = 0; i < days.length; i++) {
                String day = days[i];
                int nameAt = day.length() - 2;
                if (nameAt < 0) {
                    throw new InvalidFormatException("Invalid BYDAY value: " + value);
                }
                byday[i] = dayOf(day.substring(nameAt));
                bydayNum[i] = nameAt == 0 ? 0 : number(name, day.substring(day.startsWith("+") ? 1 : 0, nameAt));
            }
            bydayCount = days.length;
            return;
        }
        if (!name.startsWith("BY")) {
            return;
        }
        String[] items = value.split(",");
        int[] list = new int[items.length];
        for (int i = 0; i < items.length; i++) {
            list[i] = number(name, items[i].startsWith("+") ? items[i].substring(1) : items[i]);
        }
        switch (name) {
            case "BYSECOND": bysecond = list; bysecondCount = list.length; break;
            case "BYMINUTE": byminute = list; byminuteCount = list.length; break;
            case "BYHOUR": byhour = list; byhourCount = list.length; break;
            case "BYMONTHDAY": bymonthday = list; bymonthdayCount = list.length; break;
            case "BYYEARDAY": byyearday = list; byyeardayCount = list.length; break;
            case "BYWEEKNO": byweekno = list; byweeknoCount = list.length; break;
            case "BYMONTH": bymonth = list; bymonthCount = list.length; break;
            case "BYSETPOS": bysetpos = list; bysetposCount = list.length; break;
            default: break;
        }
    }

    /** A BY... list or WKST as it stands in the fields now; null when absent (count 0). */
    private String partValue(String name) {
        if (name.equals("WKST")) {
            return DAY_NAMES[dayToIndex(weekStart)];
        }
        if (name.equals("BYDAY")) {
            if (bydayCount == 0) {
                return null;
            }
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < bydayCount; i++) {
                if (i > 0) {
                    sb.append(',');
                }
                if (bydayNum != null && bydayNum[i] != 0) {
                    sb.append(bydayNum[i]);
                }
                sb.append(DAY_NAMES[dayToIndex(byday[i])]);
            }
            return sb.toString();
        }
        int[] list;
        int count;
        switch (name) {
            case "BYSECOND": list = bysecond; count = bysecondCount; break;
            case "BYMINUTE": list = byminute; count = byminuteCount; break;
            case "BYHOUR": list = byhour; count = byhourCount; break;
            case "BYMONTHDAY": list = bymonthday; count = bymonthdayCount; break;
            case "BYYEARDAY": list = byyearday; count = byyeardayCount; break;
            case "BYWEEKNO": list = byweekno; count = byweeknoCount; break;
            case "BYMONTH": list = bymonth; count = bymonthCount; break;
            case "BYSETPOS": list = bysetpos; count = bysetposCount; break;
            default: return otherParts.get(name);
        }
        if (count == 0 || list == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) {
            if (i > 0) {
                sb.append(',');
            }
            sb.append(list[i]);
        }
        return sb.toString();
    }

    private static int freqOf(String value) {
        for (int i = 1; i < FREQ_NAMES.length; i++) {
            if (FREQ_NAMES[i].equals(value)) {
                return i;
            }
        }
        throw new InvalidFormatException("Invalid FREQ value: " + value);
    }

    private static int number(String name, String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            throw new InvalidFormatException("Invalid " + name + " value: " + value);
        }
    }

    /**
     * The rule in RFC 5545 form: FREQ first, UNTIL or COUNT when set, INTERVAL when above 1,
     * then the other parts as parsed (the BY... lists and WKST as their fields hold them now), then
     * BY... lists and a WKST other than MO that were set only through the fields.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("FREQ=");
        if (freq > 0 && freq < FREQ_NAMES.length) {
            sb.append(FREQ_NAMES[freq]);
        }
        if (until != null && !until.isEmpty()) {
            sb.append(";UNTIL=").append(until);
        }
        if (count != 0) {
            sb.append(";COUNT=").append(count);
        }
        if (interval > 1) {
            sb.append(";INTERVAL=").append(interval);
        }
        for (String name : otherParts.keySet()) {
            String value = partValue(name);
            if (value != null) {
                sb.append(';').append(name).append('=').append(value);
            }
        }
        for (String name : BY_NAMES) {
            String value = otherParts.containsKey(name) ? null : partValue(name);
            if (value != null) {
                sb.append(';').append(name).append('=').append(value);
            }
        }
        if (!otherParts.containsKey("WKST") && weekStart != MO) {
            sb.append(";WKST=").append(partValue("WKST"));
        }
        return sb.toString();
    }
}
