/*
 * Parses a signed duration text into week, day, hour, minute and second fields, then turns them
 * into milliseconds. Each parse resets every field first, so values from an earlier text never
 * carry over.
 */
package duration;

/**
 * An RFC 5545 duration as the calendar provider stores it in its DURATION column, e.g. "P3600S",
 * "PT1H30M", "P1D" or "-P1W".
 */
public class Duration {
    public int sign = 1;
    public int weeks;
    public int days;
    public int hours;
    public int minutes;
    public int seconds;

    public void parse(String text) throws DurationParseException {
        sign = 1;
        weeks = days = hours = minutes = seconds = 0;
        if (text == null || text.isEmpty()) {
            throw new DurationParseException("empty duration");
        }
        int index = 0;
        char first = text.charAt(0);
        if (first == '-' || first == '+') {
            sign = first == '-' ? -1 : 1;
            index++;
        }
        if (index >= text.length() || text.charAt(index) != 'P') {
            throw new DurationParseException("duration must start with P: " + text);
        }
        index++;
        int number = 0;
        boolean digits = false;
        // Digits build up a number until a unit letter stores it. A 'T' is skipped wherever it
        // stands, and a repeated unit overwrites the earlier value.
        for (; index < text.length(); index++) {
            char c = text.charAt(index);
            if (c >= '0' && c <= '9') {
                number = number * 10 + (c - '0');
                digits = true;
                continue;
            }
            if (c == 'T') {
                continue;
            }
            // A unit letter with no number before it, as in "PTH", is refused.
            if (!digits) {
                throw new DurationParseException("number expected before " + c + ": " + text);
            }
            switch (c) {
                case 'W': weeks = number; break;
                case 'D': days = number; break;
                case 'H': hours = number; break;
                case 'M': minutes = number; break;
                case 'S': seconds = number; break;
                default: throw new DurationParseException("unknown unit " + c + ": " + text);
            }
            number = 0;
            digits = false;
        }
        // Trailing digits with no unit, as in "PT5", are refused.
        if (digits) {
            throw new DurationParseException("unit expected at the end: " + text);
        }
    }

    public long getMillis() {
        // The sum is done in long arithmetic. "PT1H30M" gives 3600 + 1800 = 5400 seconds, which is
        // 5400000 ms before the sign applies.
        long total = ((weeks * 7L + days) * 24L + hours) * 3600L + minutes * 60L + seconds;
        return sign * total * 1000L;
    }
}
