package d4;

import duration.DurationParseException;

/**
 * An RFC 2445 duration as vCalendar and the provider write it (P1D, PT1H30M, -PT15M, P3600S), read
 * by duration.Duration.
 */
public class Duration extends duration.Duration {

    public void set(String text) throws TimeParseException {
        try {
            parse(text);
        } catch (DurationParseException e) {
            throw new TimeParseException(e.getMessage());
        }
    }

    public long addTo(long millis) {
        return millis + getMillis();
    }
}
