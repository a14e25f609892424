package d4;

/**
 * An RFC 2445 duration ([+-]P[nW][nD][T[nH][nM][nS]], e.g. P1D, PT1H30M, -PT15M, P3600S).
 */
public class Duration {
    public int sign = 1;
    public int weeks;
    public int days;
    public int hours;
    public int minutes;
    public int seconds;

    public void set(String text) throws TimeParseException {
        sign = 1;
        weeks = days = hours = minutes = seconds = 0;
        int i = 0;
        int length = text.length();
        if (i < length && (text.charAt(i) == '+' || text.charAt(i) == '-')) {
            sign = text.charAt(i) == '-' ? -1 : 1;
            i++;
        }
        if (i >= length || text.charAt(i) != 'P') {
            throw new TimeParseException("Duration must start with P: " + text);
        }
        i++;
        if (i >= length) {
            throw new TimeParseException("Empty duration: " + text);
        }
        int number = -1;
        for (; i < length; i++) {
            char c = text.charAt(i);
            if (c >= '0' && c <= '9') {
                number = (number < 0 ? 0 : number * 10) + (c - '0');
                continue;
            }
            if (c == 'T') {
                continue;
            }
            if (number < 0) {
                throw new TimeParseException("Missing number in duration: " + text);
            }
            switch (c) {
                case 'W': weeks = number; break;
                case 'D': days = number; break;
                case 'H': hours = number; break;
                case 'M': minutes = number; break;
                case 'S': seconds = number; break;
                default: throw new TimeParseException("Bad unit '" + c + "' in duration: " + text);
            }
            number = -1;
        }
        if (number >= 0) {
            throw new TimeParseException("Number without unit in duration: " + text);
        }
    }

    public long getMillis() {
        long total = (((weeks * 7L + days) * 24 + hours) * 60 + minutes) * 60 + seconds;
        return sign * total * 1000L;
    }

    public long addTo(long millis) {
        return millis + getMillis();
    }
}
