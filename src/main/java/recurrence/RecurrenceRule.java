package recurrence;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * An RFC 5545 recurrence rule (the RRULE value of an event), e.g.
 * "FREQ=WEEKLY;BYDAY=MO,WE;UNTIL=20241231T235959Z". FREQ, UNTIL, COUNT and INTERVAL are read
 * into fields; the other parts are kept as written, in their order.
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

    private final Map<String, String> otherParts = new LinkedHashMap<>();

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
            }
        }
        if (freq == 0) {
            throw new InvalidFormatException("Must specify a FREQ value");
        }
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
     * then the other parts as parsed.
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
        for (Map.Entry<String, String> part : otherParts.entrySet()) {
            sb.append(';').append(part.getKey()).append('=').append(part.getValue());
        }
        return sb.toString();
    }
}
