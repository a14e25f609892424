package d4;

/** Thrown for a duration or time that does not follow RFC 2445. */
public class TimeParseException extends Exception {
    public TimeParseException(String message) {
        super(message);
    }
}
